/*
 * Each handler takes a ProfileViewState that reached ProfileViewModel and forwards one of its
 * fields to the matching setter. The first three skip the call when their field is null. The last
 * two force-unwrap, so they rely on handleNewData checking the field first.
 */
package ru.qualedex.ui.main.profile.viewmodels

import ru.qualedex.ui.main.profile.state.ProfileViewState

fun ProfileViewModel.handleIncomingProfileData(viewState: ProfileViewState){
    viewState.profileFields.profile?.let { profile->
        setProfileData(profile)
    }
}

fun ProfileViewModel.handleIncomingDeleteProfileData(viewState: ProfileViewState){
    viewState.deleteProfileFields.success?.let { success->
        setDeleteProfileData(success)
    }
}
fun ProfileViewModel.handleIncomingSendVerificationSmsCodeData(viewState: ProfileViewState){
    viewState.sendVerificationSmsCodeFields.isRequestCompleted?.let {
        setSendVerificationSmsCodeData(it)
    }
}
fun ProfileViewModel.handleIncomingCheckVerificationSmsCodeData(viewState: ProfileViewState){
    // A null token throws here, which is why handleNewData calls this only after its own null
    // check. The same rule holds for authProvider below.
    setCheckVerificationSmsCodeData(viewState.checkVerificationSmsCodeFields.token!!)
}
fun ProfileViewModel.handleIncomingPhoneAuthProviderData(viewState: ProfileViewState){
    setPhoneAuthProviderData(viewState.getPhoneAuthProviderFields.authProvider!!)
}
