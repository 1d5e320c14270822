/*
 * Shows one status page per activity. StatusPage fills the status_page layout's title and text
 * from two string arrays at a fixed index, and each ButtonN subclass fixes that index at N − 1, so
 * Button6 shows entry 5.
 */
package com.eltania.hassokorchondo

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** A status page: the title and text at its place in the page_titles and page_texts arrays. */
open class StatusPage(private val index: Int) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.status_page)

        // Both arrays must have more entries than index. Button20 reads index 19, so each array
        // needs at least 20 entries.
        findViewById<TextView>(R.id.pageTitle).text = resources.getStringArray(R.array.page_titles)[index]
        findViewById<TextView>(R.id.pageText).text = resources.getStringArray(R.array.page_texts)[index]
    }
}

class Button1 : StatusPage(0)
class Button2 : StatusPage(1)
class Button3 : StatusPage(2)
class Button4 : StatusPage(3)
class Button5 : StatusPage(4)
class Button6 : StatusPage(5)
class Button7 : StatusPage(6)
class Button8 : StatusPage(7)
class Button9 : StatusPage(8)
class Button10 : StatusPage(9)
class Button11 : StatusPage(10)
class Button12 : StatusPage(11)
class Button13 : StatusPage(12)
class Button14 : StatusPage(13)
class Button15 : StatusPage(14)
class Button16 : StatusPage(15)
class Button17 : StatusPage(16)
class Button18 : StatusPage(17)
class Button19 : StatusPage(18)
class Button20 : StatusPage(19)
