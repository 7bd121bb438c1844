/*
 * Shows the signed-in user's certificates as one list and opens a details screen for the one
 * tapped. The auth token and city slug come from TinyDB. loadData sends them to
 * CertificatesViewModel, and the viewState observer rebuilds the list from the response: active
 * certificates first, then marker items, then used ones. City settings from ExperiencesViewModel
 * are cached and copied into a tapped certificate before it is handed on through TinyDB.
 * initRecyclerView runs before subscribeObservers and loadData because the observer submits to the
 * adapter it creates.
 */
package ru.qualedex.ui.main.certificates

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import javax.inject.Inject
import koleton.api.hideSkeleton
import koleton.api.loadSkeleton
import ru.qualedex.R
import ru.qualedex.databinding.FragmentCertificatesBinding
import ru.qualedex.di.main.MainScope
import ru.qualedex.models.Certificate
import ru.qualedex.models.CitySettings
import ru.qualedex.ui.main.certificates.state.CertificatesStateEvent
import ru.qualedex.ui.main.certificates.viewmodels.CertificatesViewModel
import ru.qualedex.ui.main.experiences.viewmodels.ExperiencesViewModel
import ru.qualedex.util.TinyDB

@MainScope
class CertificatesFragment @Inject constructor(
    viewModelFactory: ViewModelProvider.Factory,
    var requestManager: RequestManager,
    requestOptions: RequestOptions
) :
    BaseCertificatesFragment(viewModelFactory), CertificatesListAdapter.CertificatesInteraction {

    private var _binding: FragmentCertificatesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!
    private lateinit var certificatesRecyclerAdapter: CertificatesListAdapter
    private lateinit var tinyDB: TinyDB
    /**
     * Read again from TinyDB before each request, so a token stored after the view was created is
     * picked up.
     */
    private var userAuthToken: String? = null
    private val certificatesViewModel: CertificatesViewModel by viewModels {
        viewModelFactory
    }
    private val experiencesViewModel: ExperiencesViewModel by viewModels {
        viewModelFactory
    }
    private var citySettings: CitySettings? = null
    /**
     * The fallback slug, used when nothing usable is stored.
     */
    private var selectedCity: String = "krasnoyarsk"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCertificatesBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tinyDB = TinyDB(requireContext())
        userAuthToken = tinyDB.getString("userAuthToken")

        // The city may have been stored under its display name; normalize it to the slug
        val _selectedCity = tinyDB.getString("selectedCity")
        // Both branches write the value back, so after this block the stored city is the same slug
        // that requests will use.
        if(_selectedCity!=null && _selectedCity.isNotEmpty()){
            selectedCity = if(_selectedCity=="Красноярск") "krasnoyarsk" else _selectedCity
            tinyDB.putString("selectedCity", selectedCity)
        }else{
            selectedCity = "krasnoyarsk"
            tinyDB.putString("selectedCity", selectedCity)
        }


        initRecyclerView()
        subscribeObservers()
        loadData()
        // A refresh sends a request only when a non-empty token is stored.
        binding.certificatesSwipeRefresh.setOnRefreshListener {
            userAuthToken = tinyDB.getString("userAuthToken")
            if(userAuthToken!=null && userAuthToken!!.isNotEmpty()){
                binding.certificatesRecyclerView.scheduleLayoutAnimation()

                // Six skeleton rows stay on screen until the viewState observer hides them,
                // whether the response is empty or not.
                binding.certificatesRecyclerView.loadSkeleton(R.layout.layout_certificates_skeleton) {
                    itemCount(6)
                }

                certificatesViewModel.setStateEvent(
                    CertificatesStateEvent.CertificatesEvent(
                        userAuthToken!!, selectedCity
                    )
                )
                // As in loadData: the list shows again in case an earlier empty response hid it.
                binding.certificatesRecyclerView.visibility = View.VISIBLE
                binding.certificatesPageEmptyStateContainer.visibility = View.GONE
            }
        }
    }

    private fun subscribeObservers() {
        certificatesViewModel.viewState.observe(viewLifecycleOwner, { state ->
            state?.certificatesFields?.let {
                it.certificates?.let { certificates ->
                    if (certificates.isEmpty()) {
                        binding.certificatesRecyclerView.visibility = View.GONE
                        binding.certificatesPageEmptyStateContainer.visibility = View.VISIBLE
                        binding.certificatesSwipeRefresh.isRefreshing = false

                        binding.certificatesRecyclerView.hideSkeleton()
                    } else {

                        val activeCerts = arrayListOf<Certificate>()

                        val usedCerts: ArrayList<Certificate> = arrayListOf()
                        val certs: ArrayList<Certificate> = arrayListOf()

                        for (cert in certificates){
                            // Any other status, including null, counts as used. For example,
                            // statuses activated, expired and awaiting put the first and third
                            // certificates in the active group and the second in the used group.
                            if(cert.status == "activated" || cert.status == "awaiting"){
                                activeCerts.add(cert)
                            }else{
                                usedCerts.add(cert)
                            }
                        }

                        // Placeholder items with ids "-1" / "-2" mark the "no active" and "used" sections
                        if(activeCerts.size==0){
                            // With no active certificates the list opens with this marker. For
                            // example, zero active and two used gives [-1, -2, used, used]. One
                            // active and zero used gives just that one item with no marker.
                            certs.add(Certificate("-1", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null))
                        }else{
                            certs.addAll(activeCerts)
                        }

                        if(usedCerts.size>0){
                            // This marker is added only when there are used certificates, so the
                            // used section never appears empty. For example, two active and three
                            // used gives six items: two active, the -2 marker, then three used.
                            certs.add(
                                Certificate(
                                    "-2",
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    false,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null
                                )
                            )
                            certs.addAll(usedCerts)
                        }

                        binding.certificatesRecyclerView.hideSkeleton()

                        binding.certificatesRecyclerView.scheduleLayoutAnimation()
                        // submitList is given the new list built for this emission.
                        certificatesRecyclerAdapter.submitList(certs)

                        binding.certificatesSwipeRefresh.isRefreshing = false
                        // Clearing the field means a later emission of this same state object does
                        // not rebuild the list again, for example when the observer re-attaches
                        // after the view is recreated.
                        it.certificates = null
                    }
                }
            }

            // The refresh flag is set outside this file and handled once here: the token is
            // re-read, data reloads, then the flag is reset. The !! throws if a null state is
            // emitted.
            if (state!!.refreshCertificatesFields.isRefreshing) {
                userAuthToken = tinyDB.getString("userAuthToken")
                loadData()
                state!!.refreshCertificatesFields.isRefreshing = false
            }
        })
        // Messages from the certificates request only stop the refresh spinner and are then
        // cleared, so the same message is not handled twice.
        certificatesViewModel.stateMessage.observe(viewLifecycleOwner, { stateMessage ->
            stateMessage?.let {
                binding.certificatesSwipeRefresh.isRefreshing = false
                certificatesViewModel.clearStateMessage()
            }
        })


        experiencesViewModel.viewState.observe(viewLifecycleOwner, { state ->
            state?.citySettingsFields?.let {
                // Settings without a cityId are ignored, so citySettings keeps its last accepted
                // value, or null if none has arrived yet.
                it.citySettings?.let { _citySettings ->
                    if (_citySettings.cityId != null) {
                        citySettings = _citySettings
                    }
                }
            }
        })
        experiencesViewModel.stateMessage.observe(viewLifecycleOwner, { stateMessage ->
            stateMessage?.let {
                // Unlike certificate messages, city-settings messages are shown to the user before
                // being cleared.
                Toast.makeText(
                    requireContext(), stateMessage.response.message, Toast.LENGTH_SHORT
                ).show()
                experiencesViewModel.clearStateMessage()
            }
        })
    }

    private fun initRecyclerView() {
        binding.certificatesRecyclerView.apply {
            // The adapter gets this fragment as its click callback, together with the injected
            // Glide RequestManager.
            binding.certificatesRecyclerView.layoutManager = LinearLayoutManager(this.context)
            val interaction: CertificatesListAdapter.CertificatesInteraction = this@CertificatesFragment
            certificatesRecyclerAdapter = CertificatesListAdapter(
                interaction, requestManager, this.context
            )
            adapter = certificatesRecyclerAdapter
        }
    }

    private fun loadData() {
        // With no token nothing is requested and the list keeps whatever it showed before.
        if (userAuthToken != null && userAuthToken!!.isNotEmpty()) {
            binding.certificatesRecyclerView.scheduleLayoutAnimation()

            binding.certificatesRecyclerView.loadSkeleton(R.layout.layout_certificates_skeleton) {
                itemCount(6)
            }

            certificatesViewModel.setStateEvent(
                CertificatesStateEvent.CertificatesEvent(
                    userAuthToken!!, selectedCity
                )
            )
            // Undoes the empty state left by an earlier empty response before the new result
            // arrives.
            binding.certificatesRecyclerView.visibility = View.VISIBLE
            binding.certificatesPageEmptyStateContainer.visibility = View.GONE
        }
    }

    override fun onCertificateItemSelected(position: Int, item: Certificate) {
        // This changes the item passed in by the adapter. The pickup fields are replaced only when
        // city settings have been received, and may become null if certificateScreen is null.
        citySettings?.let { item.pickupAddress = citySettings!!.certificateScreen?.pickupAddress }
        citySettings?.let { item.pickupAddressWorkingHours = citySettings!!.certificateScreen?.pickupAddressWorkingHours }
        navCertificateDetails(item)
    }

    private fun navCertificateDetails(item: Certificate) {
        val intent = Intent(requireContext(), CertificateDetailsActivity::class.java)
        // The certificate reaches the details screen through TinyDB under "certificateInfo", not
        // through intent extras. It is written before startActivity so it is in place when the new
        // screen opens.
        tinyDB.putObject("certificateInfo", item)
        startActivity(intent)
        // The new screen slides up from the bottom while this one stays still.
        requireActivity().overridePendingTransition(
            R.anim.slide_in_bottom, R.anim.no_animation
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy, so the fragment does not hold on to
        // old views after onDestroyView.
        _binding = null
    }
}
