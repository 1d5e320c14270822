/*
 * Shows the policy layout as its own screen, using that layout's toolbar as the action bar with
 * the up arrow enabled.
 */
package com.eltania.hassokorchondo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

class Policy : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.policy)

        setSupportActionBar(findViewById<Toolbar>(R.id.PolicyToolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }
}
