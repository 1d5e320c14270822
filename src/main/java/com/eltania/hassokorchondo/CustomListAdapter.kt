/*
 * Binds each Card to a row inflated from the layout id given to the constructor, writing its title
 * into cardTitle and its picture into cardImage.
 */
package com.eltania.hassokorchondo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

class CustomListAdapter(context: Context, private val resource: Int, objects: ArrayList<Card>) :
    ArrayAdapter<Card>(context, resource, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row from the list is reused. Otherwise a new one is inflated without
        // attaching it, because the list attaches the row itself.
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        val card = getItem(position)!!
        view.findViewById<TextView>(R.id.cardTitle).text = card.title
        // The number after "drawable://" is the picture's resource id.
        view.findViewById<ImageView>(R.id.cardImage).setImageResource(card.imgURL.removePrefix("drawable://").toInt())
        return view
    }
}
