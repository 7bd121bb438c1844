/*
 * Shows a contact screen whose texts, address image, map point, dial number, e-mail address and
 * chat options come from a CitySettings object that onCreate reads once from TinyDB under the
 * "citySettings" key. onCreate must inflate the binding, load that object and create the Glide
 * request manager before initViews and setOnClickListeners run, because both read those fields.
 * Each button hands off to another app or activity through an Intent. The internal chat first
 * saves a URL in TinyDB under "webViewUrl" and then starts ChatWebViewActivity. When no settings
 * are stored, the center texts keep their layout content and the click handlers use fixed values.
 */
package ru.qualedex.ui.main.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.appcompat.app.AppCompatActivity
import ru.qualedex.R
import ru.qualedex.databinding.ActivityContactsProfileBinding
import ru.qualedex.databinding.ChatOptionsDialogBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.CitySettings
import ru.qualedex.util.TinyDB
import java.util.Locale

@MainScope
class ContactsProfileActivity : AppCompatActivity() {
    /**
     * Nullable, so every reader either checks it for null or uses safe calls, and the screen still
     * opens when nothing is stored.
     */
    private var citySettings: CitySettings? = null
    private lateinit var tinyDB: TinyDB
    private lateinit var requestManager: RequestManager
    lateinit var binding: ActivityContactsProfileBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactsProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tinyDB = TinyDB(this)
        citySettings = tinyDB.getObject("citySettings", CitySettings::class.java)
        // setupGlide has to run before initViews, which loads the address image through
        // requestManager; in the reverse order the lateinit field would be read before it is set.
        setupGlide()
        initViews()
        setOnClickListeners()
    }

    private fun setOnClickListeners() {
        // left button
        binding.apply {
            contactsLeftButton.setOnClickListener { onBackPressed() }
            contactsLocationButton.setOnClickListener {

                // getting coordinates of the map point
                val mapLatitude: Double
                val mapLongitude: Double
                // Missing or malformed stored coordinates fall back to the defaults.
                val coordinates = citySettings?.aboutUsScreen?.coordinates?.split(",")
                // Example: "12.5, 34.25" splits into "12.5" and " 34.25", which trim and parse to
                // 12.5 and 34.25; a lone "12.5" has no second element, so longitude is null.
                val parsedLatitude = coordinates?.getOrNull(0)?.trim()?.toDoubleOrNull()
                val parsedLongitude = coordinates?.getOrNull(1)?.trim()?.toDoubleOrNull()
                // Both values must parse, so one valid value is never paired with a default.
                if (parsedLatitude != null && parsedLongitude != null) {
                    mapLatitude = parsedLatitude
                    mapLongitude = parsedLongitude
                } else {
                    // Used when no usable coordinates are stored.
                    mapLatitude = 56.01214191056502
                    mapLongitude = 92.87536874932022
                }

                // nav to maps
                val uri = java.lang.String.format(
                    Locale.ENGLISH, "geo:%f,%f", mapLatitude, mapLongitude
                )
                // The URI above is formatted with Locale.ENGLISH so that the decimal separator
                // stays a dot under any device locale; %f gives six decimals, so 12.5 becomes
                // "geo:12.500000,34.250000".
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            }

            // contact buttons
            contactsChatButton.root.setOnClickListener { showChatOptionsDialog() }

            contactsCallButton.root.setOnClickListener {
                // The choice depends only on whether citySettings exists, not on whether its
                // aboutUsScreen or phone is set.
                val intent: Intent = if (citySettings != null) {
                    Intent(
                        Intent.ACTION_DIAL, Uri.parse(
                            "tel: " + citySettings?.aboutUsScreen?.phone
                        )
                    )
                } else {
                    Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel: +70000000000")
                    )
                }
                startActivity(intent)
            }

            contactsEmailButton.root.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                // As with the call button, the fallback address is used only when no settings
                // object exists; the subject and body parameters are always sent empty.
                val data: Uri =
                    if (citySettings != null) {
                        Uri.parse(
                            "mailto:" + citySettings?.aboutUsScreen?.email + "?subject=&body="
                        )
                    } else {
                        Uri.parse("mailto:info@contacts.example?subject=&body=")
                    }
                intent.data = data
                startActivity(intent)
            }

            // social buttons
            contactsSocialVkButton.setOnClickListener {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse("https://m.vk.com/examplecenter")
                    )
                )
            }
            contactsSocialFbButton.setOnClickListener { }
            contactsSocialYtButton.setOnClickListener { }
            contactsSocialIgButton.setOnClickListener { }
        }
    }

    /**
     * Builds a new bottom sheet on each call. When a settings entry for an external chat is null,
     * its row and divider are hidden; otherwise a click opens that chat's link built from the
     * entry's phone value and then closes the sheet. The internal chat and close rows are always
     * active.
     */
    private fun showChatOptionsDialog() {
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        val dialogBinding = ChatOptionsDialogBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(dialogBinding.root)

        // telegram
        if (citySettings?.chats?.telegram == null) {
            dialogBinding.chatOptionsTelegram.visibility = View.GONE
            dialogBinding.chatOptionsTelegramDivider.visibility = View.GONE
        } else {
            dialogBinding.chatOptionsTelegram.setOnClickListener {
                val uriString = "tg://resolve?domain=${citySettings?.chats?.telegram?.phone}"
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uriString)))
                dialog.dismiss()
            }
        }

        // whatsapp
        if (citySettings?.chats?.whatsapp == null) {
            dialogBinding.chatOptionsWhatsapp.visibility = View.GONE
            dialogBinding.chatOptionsWhatsappDivider.visibility = View.GONE
        } else {
            dialogBinding.chatOptionsWhatsapp.setOnClickListener {
                val uriString = "https://api.whatsapp.com/send?phone=${citySettings?.chats?.whatsapp?.phone}"
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uriString)))
                dialog.dismiss()
            }
        }

        // internal chat
        dialogBinding.chatOptionsInternalChat.setOnClickListener {
            // The sheet is dismissed only after the next activity has been launched.
            navWebView()
            dialog.dismiss()
        }

        // close button
        dialogBinding.chatOptionsCloseButton.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    /**
     * Icons and button labels are set in every case, but the center texts and the address image
     * are filled only when settings exist. The request uses the defaults from setupGlide, and its
     * own error drawable shows default_image if the load fails.
     */
    private fun initViews() {
        // images
        binding.contactsChatButton.contactsButtonIcon.setImageResource(R.drawable.ic_chat_dark)
        binding.contactsCallButton.contactsButtonIcon.setImageResource(R.drawable.ic_phone)
        binding.contactsEmailButton.contactsButtonIcon.setImageResource(R.drawable.ic_email)

        // text
        binding.contactsChatButton.contactsButtonText.text =
            getString(R.string.contacts_page_chat_button_text)

        binding.contactsCallButton.contactsButtonText.text =
            getString(R.string.contacts_page_call_button_text)

        binding.contactsEmailButton.contactsButtonText.text =
            getString(R.string.contacts_page_email_button_text)

        binding.apply {
            if (citySettings != null) {
                // center name
                contactsName.text = citySettings?.aboutUsScreen?.name

                // center address
                contactsAddress.text = citySettings?.aboutUsScreen?.address

                // center working hours
                contactsWorkingHours.text = citySettings?.aboutUsScreen?.workingHours

                // address image
                val addressImage = citySettings?.aboutUsScreen?.addressImageUrl
                requestManager
                    .load(addressImage)
                    .error(R.drawable.default_image)
                    .into(contactMap)
            }
        }
    }

    /**
     * Default options apply to every request made through this requestManager, so each load shows
     * default_image while it is loading and on error; Glide.with(this) ties those requests to this
     * activity's lifecycle.
     */
    private fun setupGlide() {
        val requestOptions = RequestOptions
            .placeholderOf(R.drawable.default_image)
            .error(R.drawable.default_image)

        requestManager = Glide
            .with(this)
            .applyDefaultRequestOptions(requestOptions)
    }

    private fun navWebView() {
        val intent = Intent(this, ChatWebViewActivity::class.java)
        // The URL is saved under "webViewUrl" before startActivity, so it is already stored when
        // ChatWebViewActivity launches.
        tinyDB.putString("webViewUrl", "https://support.example/online/chat")
        startActivity(intent)
        // This must follow startActivity, because it sets the animation of the transition that
        // call just started.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation)
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super, so the closing transition uses a slide to the right in place of the
        // default animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
