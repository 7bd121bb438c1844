/*
 * Shows a web page in a WebView. The page address, an optional payment link and a pending chat
 * message are read from TinyDB. onCreate reads those values and builds a WebViewClient. After
 * every page load that client injects a script that sends the chat message, toggles the back
 * button on tour pages, and reports payment success or failure to ExperiencesViewModel when the
 * URL matches the payment link, then closes the screen. initWebView attaches that client and sets
 * up the WebView before the first load. onDestroy clears the stored chat message.
 */
package ru.qualedex.ui.main.profile

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject

import org.json.JSONObject

import ru.qualedex.BaseApplication
import ru.qualedex.databinding.ActivityWebViewBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.PaymentLink
import ru.qualedex.models.PaymentResult
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel
import ru.qualedex.ui.main.experiences.viewmodels.setPaymentResultData
import ru.qualedex.ui.main.profile.viewmodels.ProfileViewModel
import ru.qualedex.ui.main.profile.viewmodels.setRefreshProfileData
import ru.qualedex.util.TinyDB

@MainScope
class ChatWebViewActivity : AppCompatActivity() {

    lateinit var webView: WebView
    lateinit var binding: ActivityWebViewBinding
    /**
     * Read from the "webViewUrl" key; it must hold a value by the end of onCreate, because it is
     * passed to initWebView with a non-null assertion.
     */
    private var webUrl: String? = null
    lateinit var tinyDB: TinyDB
    private var brokenIntentUrl: String? = null
    /**
     * Stays null when the stored object cannot be read, and a null value turns off all payment URL
     * checks in onPageFinished.
     */
    private var paymentLink: PaymentLink? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val experiencesViewModel: ExperiencesViewModel by viewModels { viewModelFactory }
    private val profileViewModel: ProfileViewModel by viewModels { viewModelFactory }

    @SuppressLint("SetJavaScriptEnabled", "ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        (application as BaseApplication).mainComponent().injectIntoWebViewActivity(this)
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tinyDB = TinyDB(this@ChatWebViewActivity)
        webUrl = tinyDB.getString("webViewUrl")
        webView = binding.webview
        // A NullPointerException while reading the stored object is only logged, which leaves
        // paymentLink null.
        try {
            paymentLink = tinyDB.getObject(
                "paymentLink", PaymentLink::class.java
            )
        } catch (npe: NullPointerException) {
            npe.printStackTrace()
        }
        // JSONObject.quote in the script below turns this text into a quoted, escaped JavaScript
        // string literal, so quotes or line breaks in the message cannot break the script.
        val chatMessage = tinyDB.getString("chatMessage")
        // Puts the stored message into the chat input and fires a keyup (Enter) event to send it
        val jsData = "const chatTextField = document.getElementsByClassName(\"bx-im-textarea-input\")[0];\n" +
                "        chatTextField.value = ${JSONObject.quote(chatMessage)};\n" +
                "        const evt = new CustomEvent(\"keyup\");\n" +
                "        evt.which = 13;\n" +
                "        evt.keyCode = 13;\n" +
                "        chatTextField.dispatchEvent(evt); "
        // tempLinkTour remembers the first tour page URL seen, and backButtonCheck records whether
        // the WebView is still on that page.
        var tempLinkTour = ""
        var backButtonCheck = true
        val client = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Runs after every finished load, redirects included, with no result callback. On
                // a page without the chat textarea the script fails inside the page only.
                view?.evaluateJavascript(jsData, null)
                // Trace: the first tour URL A sets tempLinkTour to A and shows the button. A
                // different tour URL B hides it and clears backButtonCheck. Loading A again then
                // finds them equal with the flag cleared, so the activity finishes.
                if (url != null && url.contains("http://tours.travel-site.example/podbor-tura#tvtourid=")) {
                    if (tempLinkTour == "") {
                        tempLinkTour = url
                        backButtonCheck = true
                        binding.webviewBackButton.visibility = View.VISIBLE
                    }
                    if (tempLinkTour != url) {
                        backButtonCheck = false
                        binding.webviewBackButton.visibility = View.GONE
                    } else {
                        if (!backButtonCheck) {
                            binding.webviewBackButton.visibility = View.VISIBLE
                            finish()
                        }
                    }
                    // The listener is set again on every tour page load; each set replaces the
                    // last, and every one just closes the screen.
                    binding.webviewBackButton.setOnClickListener {
                        finish()
                    }
                } else {
                    binding.webviewBackButton.visibility = View.GONE
                }
                // Matching is by substring, so any URL containing the success or failure address
                // counts.
                paymentLink?.let {
                    if (url?.contains(it.successUrl) == true) {
                        experiencesViewModel.setPaymentResultData(
                            PaymentResult(
                                isPaymentSuccessful = true,
                                isNormalRequest = true,
                                paymentLink = it
                            )
                        )
                        // The delivery address is saved only on success, before the screen closes.
                        if (it.savedDeliveryAddress != null) {
                            tinyDB.putObject("savedDeliveryAddress", it.savedDeliveryAddress)
                        }
                        // Running profile jobs are cancelled and a refresh is requested, so the
                        // profile reloads after a successful payment.
                        profileViewModel.cancelActiveJobs()
                        profileViewModel.setRefreshProfileData(true)
                        finish()
                    } else if (url?.contains(it.failureUrl) == true) {
                        experiencesViewModel.setPaymentResultData(
                            PaymentResult(
                                isPaymentSuccessful = false,
                                isNormalRequest = true,
                                paymentLink = it
                            )
                        )
                        finish()
                    }
                }
            }

            // Returning false lets the WebView load the URL itself; returning true keeps it from
            // loading.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Both branches hand a QR payment host URL to an external app and report success
                // with isNormalRequest false; they differ only in what they return.
                return if (URLUtil.isNetworkUrl(url)) {
                    if (url?.contains("://qr.nspk.ru/") == true) {
                        try {
                            val intent =
                                Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
                            startActivity(intent)
                            experiencesViewModel.setPaymentResultData(
                                PaymentResult(
                                    isPaymentSuccessful = true,
                                    isNormalRequest = false,
                                    paymentLink = paymentLink
                                )
                            )
                            finish()
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                    false
                } else {
                    // Non-network schemes are never loaded in the WebView; only QR payment host
                    // links are passed on, and all others are dropped.
                    if (url?.contains("://qr.nspk.ru/") == true) {
                        try {
                            val intent =
                                Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
                            startActivity(intent)
                            experiencesViewModel.setPaymentResultData(
                                PaymentResult(
                                    isPaymentSuccessful = true,
                                    isNormalRequest = false,
                                    paymentLink = paymentLink
                                )
                            )
                            finish()
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                    true
                }
            }
        }
        // Loading starts only after the client is built, so the first page already gets its
        // callbacks.
        initWebView(client, webUrl!!)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(client: WebViewClient, url: String) {
        // Create a web chrome client
        val webChromeClient = WebChromeClient()

        // Assign both client to the WebView
        webView.webChromeClient = webChromeClient
        // Both clients are set before loadUrl, so the first page load is handled by them.
        webView.webViewClient = client

        // Chrome user agent
        webView.settings.userAgentString =
            "Mozilla/5.0 (Linux; Android 13) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.5845.172 Mobile Safari/537.36"
        // Clearing the cache and history and using LOAD_NO_CACHE makes every page come fresh from
        // the network, with no back stack left from earlier use.
        webView.clearCache(true)
        webView.clearHistory()
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null)
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        webView.settings.allowFileAccessFromFileURLs = true
        webView.settings.allowUniversalAccessFromFileURLs = true

        // Some additional settings
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.allowContentAccess = true
        webView.settings.domStorageEnabled = true
        webView.settings.builtInZoomControls = true
        webView.settings.setSupportZoom(true)
        // Overview mode together with a wide viewport scales the page to fit the screen width.
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.builtInZoomControls = true
        // Pinch zoom still works, but no on-screen zoom buttons are drawn.
        webView.settings.displayZoomControls = false
        webView.settings.defaultTextEncodingName = "utf-8"
        webView.settings.pluginState = WebSettings.PluginState.ON
        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        webView.isScrollbarFadingEnabled = false
        webView.loadUrl(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the message means a later opening injects empty text instead of sending the
        // same message again.
        tinyDB.putString("chatMessage", "")
    }
}
