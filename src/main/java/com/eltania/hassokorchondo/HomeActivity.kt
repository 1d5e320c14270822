/*
 * Runs the app's main screen: a toolbar with a navigation drawer, a popup menu opened from one
 * button, and a list of twenty cards that each open their own screen. onCreate sets the layout
 * first and wires the toolbar. It then starts the ad SDK and preloads one interstitial, which
 * later list clicks reuse. The menu and drawer items show dialogs, share text or open the store
 * page. Back closes an open drawer first, and otherwise asks in a custom dialog whether to exit.
 */
package com.eltania.hassokorchondo

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ListView
import android.widget.PopupMenu
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

class HomeActivity : AppCompatActivity() {

    /**
     * Created and loaded once in onCreate. The list click handler calls showAd on this same
     * object, so it must be set before the list can be clicked.
     */
    lateinit var startAppAd: StartAppAd
    lateinit var mListView: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash)

        // Every findViewById in this class reads from this layout, so all the wiring below depends
        // on it being set here.
        setContentView(R.layout.activity_home)

        // Must come after setContentView, because it looks up the toolbar and drawer by id in the
        // current layout.
        newToolbar()

        // The SDK is initialised before any StartAppAd is created or loaded below. The app id is
        // read from a string resource.
        StartAppSDK.init(this, resources.getString(R.string.HCStartApp_app_id), false)
        // Turns off the SDK's own splash ad, so only the interstitial loaded below is ever shown.
        StartAppAd.disableSplash()


// Invoking in the Activity's onCreate()
        startAppAd = StartAppAd(this)
        // Loads one interstitial up front in automatic mode, which lets the SDK pick the format.
        // The listener only logs the outcome under the AdsWatcher tag, and neither callback
        // retries or changes the UI.
        startAppAd.loadAd(
            StartAppAd.AdMode.AUTOMATIC,
            object : AdEventListener { // Using AdEventListener to get the callback
                override fun onReceiveAd(ad: Ad?) {
                    Log.v("AdsWatcher", "Interstitial loaded")
                }

                override fun onFailedToReceiveAd(ad: Ad?) {
                    Log.v("AdsWatcher", "Interstitial Failed")
                }
            }
        )


        // The same button is both the popup's anchor and its trigger. Its background is set to the
        // more icon before either is wired.
        findViewById<Button>(R.id.Hasi_image_view).setBackgroundResource(R.drawable.new_more)
        val menu = PopupMenu(this@HomeActivity, findViewById<Button>(R.id.Hasi_image_view))
        // The menu is built once here and reused on every click, so its items and listener are set
        // only this one time.
        menu.inflate(R.menu.option_menu)
        // Returns true for the two handled items to mark the click as consumed; any other id
        // returns false.
        menu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                val id=item.itemId
                return when(id){

                    R.id.New_APP_Privecy ->{

                        // The builder's whole view is the policy layout and it has no buttons, so
                        // the user closes it by pressing back or tapping outside.
                        val mydiolog = AlertDialog.Builder(this@HomeActivity)
                        mydiolog.setView(R.layout.policy)
                        mydiolog.show()
                        true
                    }

                    R.id.New_APP_Update ->{
                        // A market: URI opens only in an installed store app. With no app to
                        // handle it, startActivity throws, and nothing opens.
                        val intent=Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.eltania.hassokorchondo"))
                        // Even when the catch fires, the menu still reports the click as handled.
                        try { startActivity(intent) } catch (e: ActivityNotFoundException) { e.printStackTrace() }
                        true
                    }
                    else -> false
                }
            }
        })

        findViewById<Button>(R.id.Hasi_image_view).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // Forces the popup menu to show item icons via its hidden helper
                try {
                    // Reads the popup's private helper by reflection. The field name and the
                    // helper method below must exist in the platform PopupMenu on the device.
                    val field = PopupMenu::class.java.getDeclaredField("mPopup")
                    field.isAccessible = true
                    val menuPopupHelper = field.get(menu)
                    val helperClass = menuPopupHelper::class.java
                    // The method is looked up on the helper's runtime class, with a single boolean
                    // parameter.
                    val setForceShowIcon =helperClass.getDeclaredMethod("setForceShowIcon",Boolean::class.java)
                    setForceShowIcon.invoke(menuPopupHelper,true)
                } catch (e: Exception) {
                    // Any reflection failure, such as a missing field or denied access, is only
                    // printed.
                    e.printStackTrace()
                } finally {
                    // Runs in finally, so the menu opens whether or not the icon step succeeded;
                    // it just lacks forced icons when that step failed.
                    menu.show()
                }
            }

        })

        // Share, Rate and More apps close the drawer after starting their activity. About leaves
        // the drawer open behind its dialog. Unknown ids return false.
        findViewById<NavigationView>(R.id.newnavigation_menu).setNavigationItemSelectedListener(object : NavigationView.OnNavigationItemSelectedListener{


            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                val id=item.itemId

                return when(id){
                    R.id.Hasi_App_Share ->{val shareInte=Intent(Intent.ACTION_SEND)
                        shareInte.type="text/plain"
                        shareInte.putExtra(Intent.EXTRA_SUBJECT,"visit EltaNia")
                        // The store URI itself is sent as the shared text, together with a fixed
                        // subject line.
                        shareInte.putExtra(Intent.EXTRA_TEXT,"market://details?id=com.eltania.hassokorchondo")
                        // Wrapping the intent in a chooser shows the app picker every time instead
                        // of a remembered default.
                        startActivity(Intent.createChooser(shareInte,"Share Via"))
                        findViewById<DrawerLayout>(R.id.newmyDrawerLayout).closeDrawer(GravityCompat.START)
                        true
                    }
                    // Uses the same store intent and catch as the popup's update item. The drawer
                    // closes even when no store app handled the intent.
                    R.id.Hasi_App_Rate ->{val intent=Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.eltania.hassokorchondo"))
                        try { startActivity(intent) } catch (e: ActivityNotFoundException) { e.printStackTrace() }
                        findViewById<DrawerLayout>(R.id.newmyDrawerLayout).closeDrawer(GravityCompat.START)
                        true
                    }
                    // This is an https link, so a browser can open it as well as a store app.
                    R.id.Hasi_more_apps ->{
                        val intent=Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=EltaNia"))
                        startActivity(intent)
                        findViewById<DrawerLayout>(R.id.newmyDrawerLayout).closeDrawer(GravityCompat.START)
                        true
                    }
                    R.id.Hasi_App_About ->{
                           val mydiolog=AlertDialog.Builder(this@HomeActivity)
                        mydiolog.setView(R.layout.activity_about)
                        // The neutral button opens this app's store page, with the same catch used
                        // elsewhere for a missing store app.
                        mydiolog.setNeutralButton(R.string.alert,object: DialogInterface.OnClickListener{
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                val intent=Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.eltania.hassokorchondo"))
                                try { startActivity(intent) } catch (e: ActivityNotFoundException) { e.printStackTrace() }}
                                })
                                 // Shows the dialog and returns true on one line; the drawer stays
                                 // open underneath.
                                 mydiolog.show() ; true
                    }
                    else -> false
                }
            }

        })

        /*Listview For Buttons*/
        mListView = findViewById<ListView>(R.id.listView)
        // All twenty cards share one drawable URI built from the resource id. A card's list
        // position decides which screen the click handler below opens, so adding or reordering
        // cards must be matched there.
        val arrayList = ArrayList<Card>()
        arrayList.add(Card("drawable://${R.drawable.card}","হাস্যকর ছন্দ ও স্ট্যাটাস (১)"))
        arrayList.add(Card("drawable://${R.drawable.card}","হাস্যকর ছন্দ ও স্ট্যাটাস (২)"))
        arrayList.add(Card("drawable://${R.drawable.card}","হাস্যকর ছন্দ ও স্ট্যাটাস (৩)"))
        arrayList.add(Card("drawable://${R.drawable.card}","হাস্যকর ছন্দ ও স্ট্যাটাস (৪)"))
        arrayList.add(Card("drawable://${R.drawable.card}","হাস্যকর ছন্দ ও স্ট্যাটাস (৫)"))
        arrayList.add(Card("drawable://${R.drawable.card}","হাস্যকর ছন্দ ও স্ট্যাটাস (৬)"))
        arrayList.add(Card("drawable://${R.drawable.card}","হাস্যকর ছন্দ ও স্ট্যাটাস (৭)"))
        arrayList.add(Card("drawable://${R.drawable.card}","হাস্যকর ছন্দ ও স্ট্যাটাস (৮)"))
        arrayList.add(Card("drawable://${R.drawable.card}","হাস্যকর ছন্দ ও স্ট্যাটাস (৯)"))
        arrayList.add(Card("drawable://${R.drawable.card}","হাস্যকর ছন্দ ও স্ট্যাটাস (১০)"))
        arrayList.add(Card("drawable://${R.drawable.card}","হাস্যকর ছন্দ ও স্ট্যাটাস (১১)"))
        arrayList.add(Card("drawable://${R.drawable.card}","চরম হাসির স্ট্যাটাস (১)"))
        arrayList.add(Card("drawable://${R.drawable.card}","চরম হাসির স্ট্যাটাস (২)"))
        arrayList.add(Card("drawable://${R.drawable.card}","হাসির ট্রোল স্ট্যাটাস (১)"))
        arrayList.add(Card("drawable://${R.drawable.card}","হাসির ট্রোল স্ট্যাটাস (২)"))
        arrayList.add(Card("drawable://${R.drawable.card}","হাসির ট্রোল স্ট্যাটাস (৩)"))
        arrayList.add(Card("drawable://${R.drawable.card}","হাসির ট্রোল স্ট্যাটাস (৪)"))
        arrayList.add(Card("drawable://${R.drawable.card}","ফাজলামি ফানি স্ট্যাটাস (১)"))
        arrayList.add(Card("drawable://${R.drawable.card}","ফাজলামি ফানি স্ট্যাটাস (২)"))
        arrayList.add(Card("drawable://${R.drawable.card}","ফাজলামি ফানি স্ট্যাটাস (৩)"))
        /*Adapter For Buttons*/
        val adapter = CustomListAdapter(this,R.layout.activity_cardview, arrayList)
        mListView.adapter = adapter
        // Position n opens screen Button(n+1), and even positions also show the preloaded
        // interstitial. For example, position 4 opens Button5 and shows the ad, while position 5
        // opens Button6 with no ad.
        mListView.onItemClickListener = object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if(position==0) {
                    val intent = Intent(this@HomeActivity, Button1::class.java)
                    startActivity(intent);
                    // Shows the single ad loaded in onCreate; nothing in this handler loads
                    // another ad after it is shown.
                    startAppAd.showAd()
                }
                if(position==1) {
                    val intent = Intent(this@HomeActivity, Button2::class.java)
                    startActivity(intent);

                }
                if(position==2) {
                    val intent = Intent(this@HomeActivity, Button3::class.java)
                    startActivity(intent);
                    startAppAd.showAd()
                }
                if(position==3) {
                    val intent = Intent(this@HomeActivity, Button4::class.java)
                    startActivity(intent);

                }
                if(position==4) {
                    val intent = Intent(this@HomeActivity, Button5::class.java)
                    startActivity(intent);
                    startAppAd.showAd()
                }
                if(position==5) {
                    val intent = Intent(this@HomeActivity, Button6::class.java)
                    startActivity(intent);

                }
                if(position==6) {
                    val intent = Intent(this@HomeActivity, Button7::class.java)
                    startActivity(intent);
                    startAppAd.showAd()
                }
                if(position==7) {
                    val intent = Intent(this@HomeActivity, Button8::class.java)
                    startActivity(intent);

                }
                if(position==8) {
                    val intent = Intent(this@HomeActivity, Button9::class.java)
                    startActivity(intent);
                    startAppAd.showAd()
                }
                if(position==9) {
                    val intent = Intent(this@HomeActivity, Button10::class.java)
                    startActivity(intent);

                }
                if(position==10) {
                    val intent = Intent(this@HomeActivity, Button11::class.java)
                    startActivity(intent);
                    startAppAd.showAd()
                }
                if(position==11) {
                    val intent = Intent(this@HomeActivity, Button12::class.java)
                    startActivity(intent);

                }
                if(position==12) {
                    val intent = Intent(this@HomeActivity, Button13::class.java)
                    startActivity(intent);
                    startAppAd.showAd()
                }
                if(position==13) {
                    val intent = Intent(this@HomeActivity, Button14::class.java)
                    startActivity(intent);

                }
                if(position==14) {
                    val intent = Intent(this@HomeActivity, Button15::class.java)
                    startActivity(intent);
                    startAppAd.showAd()
                }
                if(position==15) {
                    val intent = Intent(this@HomeActivity, Button16::class.java)
                    startActivity(intent);

                }
                if(position==16) {
                    val intent = Intent(this@HomeActivity, Button17::class.java)
                    startActivity(intent);
                    startAppAd.showAd()
                }
                if(position==17) {
                    val intent = Intent(this@HomeActivity, Button18::class.java)
                    startActivity(intent);

                }
                if(position==18) {
                    val intent = Intent(this@HomeActivity, Button19::class.java)
                    startActivity(intent);
                    startAppAd.showAd()
                }
                if(position==19) {
                    val intent = Intent(this@HomeActivity, Button20::class.java)
                    startActivity(intent);

                }

            }

        }



    }


    /**
     * Makes the toolbar the action bar and links it to the drawer through a toggle.
     */
    fun newToolbar(){
        setSupportActionBar(findViewById<Toolbar>(R.id.newToolbar))
        // The open and close strings are the content descriptions for the toggle's two states.
        val toggle=ActionBarDrawerToggle(this,findViewById<DrawerLayout>(R.id.newmyDrawerLayout),findViewById<Toolbar>(R.id.newToolbar),R.string.open,R.string.close)
        // Registering the toggle as a drawer listener lets its icon follow the drawer as it
        // slides.
        findViewById<DrawerLayout>(R.id.newmyDrawerLayout).addDrawerListener(toggle)
        // Matches the icon to the drawer's current open or closed state.
        toggle.syncState()
    }

    var exit: Boolean=false

    /**
     * super is never called, so back never ends the activity directly. With the drawer open, back
     * closes it. With the drawer shut and exit false, back opens the confirmation dialog.
     */
    override fun onBackPressed() {

        if (findViewById<DrawerLayout>(R.id.newmyDrawerLayout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.newmyDrawerLayout).closeDrawer(GravityCompat.START)
        }else {
            if (!exit) {
                val dialog = Dialog(this)
                dialog.setContentView(R.layout.runn_out_exit)
                // Clears the window background, so only the custom layout's own shapes are drawn.
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Not cancelable, so back and outside taps do not dismiss it; only the two buttons
                // close it.
                dialog.setCancelable(false)
                dialog.show()
                // The buttons are looked up in the dialog's own content, not in the activity's
                // layout.
                val yesButton = dialog.findViewById<Button>(R.id.yes)
                val noButton = dialog.findViewById<Button>(R.id.no)

                // Yes dismisses the dialog before finishing the activity; No only dismisses it and
                // keeps the screen.
                yesButton.setOnClickListener { dialog.dismiss(); finish() }
                noButton.setOnClickListener { dialog.dismiss() }
            }
        }


    }

}
