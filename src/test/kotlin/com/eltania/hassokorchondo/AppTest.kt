/*
 * Drives the app under Robolectric. Each test starts the launcher's activity, acts on the list,
 * popup menu, drawer or back key, and checks the intents, dialogs and log lines that follow.
 * Started activities are read through shadowOf(...).nextStartedActivity, which removes each intent
 * it returns, so each check sees only what the last action started. Ads are judged by the StartApp
 * stub's log lines.
 */
package com.eltania.hassokorchondo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * The store link of the app's own package, which the update, share, rate and about actions
     * must all carry.
     */
    private val market = "market://details?id=com.eltania.hassokorchondo"

    /**
     * Builds the class named by the intent's component and runs it through setup() with that
     * intent, so the intent must name an explicit class.
     */
    private fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    /** The app as the launcher starts it: the activity that the manifest's MAIN/LAUNCHER intent names. */
    private fun launch(): HomeActivity {
        val app = RuntimeEnvironment.getApplication()
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as HomeActivity
    }

    /**
     * The drawer slides shut over time. Forty steps of 25 ms advance the main looper by one second
     * in all, and computeScroll after each step moves the slide on, so an animated close has
     * finished when this returns.
     */
    private fun settle(drawer: DrawerLayout) = repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        drawer.computeScroll()
    }

    private fun shows(root: View, text: CharSequence) =
        ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()

    /** The README's start command: prints the home screen and saves a picture of it to target/home.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun start() {
        val home = launch()
        val toolbar = home.findViewById<Toolbar>(R.id.newToolbar)
        assertEquals(home.getString(R.string.app_name), home.supportActionBar!!.title)
        assertNotNull(toolbar.navigationIcon)
        // The stub answers onReceiveAd only after StartAppSDK.init got a nonempty app id, so this
        // line needs the SDK initialised before the interstitial is loaded.
        assertTrue(ShadowLog.getLogsForTag("AdsWatcher").any { it.msg == "Interstitial loaded" })
        println(toolbar.title)
        for (i in 0 until home.mListView.adapter.count) println((home.mListView.adapter.getItem(i) as Card).title)

        val root = home.window.decorView
        // createBitmap throws on a zero width or height, so this needs the window laid out by
        // setup(). NATIVE graphics mode makes draw produce real pixels.
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        // The target folder must already exist under the working directory, because the output
        // stream does not create it.
        File("target/home.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun listShowsTwentyCardsWithTheirTitleAndPicture() {
        val list = launch().mListView
        val titles = list.resources.getStringArray(R.array.page_titles)
        assertEquals(20, list.adapter.count)
        for (i in 0 until 20) {
            // A null convertView makes the adapter inflate a fresh row for each position.
            val row = list.adapter.getView(i, null, list)
            assertEquals(titles[i], row.findViewById<TextView>(R.id.cardTitle).text)
            assertEquals(R.drawable.card, shadowOf(row.findViewById<ImageView>(R.id.cardImage).drawable).createdFromResId)
        }
    }

    private fun click(home: HomeActivity, position: Int): Intent? {
        // The log is cleared first so that adShown sees only this click's lines.
        ShadowLog.clear()
        home.mListView.performItemClick(null, position, position.toLong())
        return shadowOf(home).nextStartedActivity
    }

    /**
     * The stub logs this from showAd only when its last loadAd succeeded.
     */
    private fun adShown() = ShadowLog.getLogsForTag("StartAppAd").any { it.msg == "interstitial shown" }

    @Test
    fun cardOpensItsPageWithAnAdOnEvenPositions() {
        val home = launch()
        // Position 0 opens Button1 with an ad, position 1 opens Button2 without one, and position
        // 19 is the last card. Position 20 lies past the list and must start nothing.
        assertEquals(Button1::class.java.name, click(home, 0)!!.component!!.className)
        assertTrue(adShown())
        assertEquals(Button2::class.java.name, click(home, 1)!!.component!!.className)
        assertFalse(adShown())
        assertEquals(Button20::class.java.name, click(home, 19)!!.component!!.className)
        assertNull(click(home, 20))
    }

    @Test
    fun pageShowsItsOwnText() {
        // Position 5 opens Button6, that is StatusPage(5), so the page shows entry 5 of both
        // arrays.
        val page = start(click(launch(), 5)!!)
        assertEquals(page.resources.getStringArray(R.array.page_titles)[5], page.findViewById<TextView>(R.id.pageTitle).text)
        assertEquals(page.resources.getStringArray(R.array.page_texts)[5], page.findViewById<TextView>(R.id.pageText).text)
    }

    private fun popupItem(home: HomeActivity, id: Int) {
        // Calls the popup's listener with the item directly. The listener must return true to mark
        // the item handled.
        home.findViewById<Button>(R.id.Hasi_image_view).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        assertTrue(shadowOf(popup).isShowing)
        assertEquals(2, popup.menu.size())
        assertTrue(shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id)))
    }

    @Test
    fun popupPrivacyShowsThePolicy() {
        popupItem(launch(), R.id.New_APP_Privecy)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById<Toolbar>(R.id.PolicyToolbar))
    }

    @Test
    fun popupUpdateOpensTheMarket() {
        val home = launch()
        popupItem(home, R.id.New_APP_Update)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(market, intent.dataString)
        // With no store app to take the market: URI, the item must not crash the app.
        shadowOf(home.application).checkActivities(true)
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for an intent
        // that nothing resolves. The first intent was already taken, so null below means nothing
        // new was started.
        popupItem(home, R.id.New_APP_Update)
        assertNull(shadowOf(home).nextStartedActivity)
    }

    /** Picks a drawer item with the drawer open; the drawer is closed after it. */
    private fun drawerItem(id: Int): Intent {
        val home = launch()
        val drawer = home.findViewById<DrawerLayout>(R.id.newmyDrawerLayout)
        // The drawer opens at once, with no animation. performIdentifierAction runs the navigation
        // listener as a tap would, and settle lets the animated close finish before the check.
        drawer.openDrawer(GravityCompat.START, false)
        assertTrue(home.findViewById<NavigationView>(R.id.newnavigation_menu).menu.performIdentifierAction(id, 0))
        settle(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        return shadowOf(home).nextStartedActivity
    }

    @Test
    fun drawerShareOffersTheMarketLink() {
        val chooser = drawerItem(R.id.Hasi_App_Share)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share Via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("visit EltaNia", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(market, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun drawerRateOpensTheMarket() {
        val intent = drawerItem(R.id.Hasi_App_Rate)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(market, intent.dataString)
    }

    @Test
    fun drawerMoreAppsOpensTheDeveloperPage() {
        val intent = drawerItem(R.id.Hasi_more_apps)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/apps/developer?id=EltaNia", intent.dataString)
    }

    @Test
    fun drawerAboutShowsTheAppAndRatesIt() {
        val home = launch()
        home.findViewById<NavigationView>(R.id.newnavigation_menu).menu.performIdentifierAction(R.id.Hasi_App_About, 0)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(shows(dialog.window!!.decorView, home.getString(R.string.about_text)))
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        // AlertDialog button clicks reach their listener through a posted message, so the looper
        // is idled before the intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(market, shadowOf(home).nextStartedActivity.dataString)
    }

    @Test
    fun backClosesTheDrawerThenAsksBeforeLeaving() {
        val home = launch()
        val drawer = home.findViewById<DrawerLayout>(R.id.newmyDrawerLayout)
        drawer.openDrawer(GravityCompat.START, false)
        // Back goes in stages. With the drawer open, it only closes the drawer and shows no
        // dialog.
        home.onBackPressed()
        settle(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertNull(ShadowDialog.getLatestDialog())

        // With the drawer closed, back shows the exit question. No dismisses it and keeps the
        // activity, and yes finishes it.
        home.onBackPressed()
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(shows(ask.window!!.decorView, home.getString(R.string.exit_question)))
        ask.findViewById<Button>(R.id.no).performClick()
        assertFalse(ask.isShowing)
        assertFalse(home.isFinishing)

        home.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.yes).performClick()
        assertTrue(home.isFinishing)
    }

    @Test
    fun policyHasItsToolbarWithUpToHome() {
        val policy = Robolectric.buildActivity(Policy::class.java).setup().get()
        val bar = policy.supportActionBar!!
        // displayOptions is a bit set, and a nonzero DISPLAY_HOME_AS_UP bit means the bar shows
        // Up.
        assertNotEquals(0, bar.displayOptions and ActionBar.DISPLAY_HOME_AS_UP)
        assertNotNull(policy.findViewById<Toolbar>(R.id.PolicyToolbar).navigationIcon)
        // Up is handled only where the manifest gives Policy a parent; Robolectric records no navigateUpTo.
        assertTrue(shadowOf(policy).clickMenuItem(android.R.id.home))
        // The parent comes from Policy's manifest entry.
        assertEquals(HomeActivity::class.java.name, NavUtils.getParentActivityIntent(policy)!!.component!!.className)
    }
}
