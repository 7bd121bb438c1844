/*
 * Each setter takes the current view state, or a new one, and assigns one field. It then publishes
 * that same object through setViewState. Because apply mutates and returns the instance it was
 * given, fields set earlier stay in the published state whenever getCurrentViewStateOrNew returns
 * the existing state. This lets the profile, delete, SMS and auth-provider results sit together.
 */
package ru.qualedex.ui.main.profile.viewmodels

import ru.qualedex.models.Profile

/**
 * Unlike the other setters, this refresh flag is not routed from handleNewData.
 */
fun ProfileViewModel.setRefreshProfileData(isRefreshing: Boolean) {
    getCurrentViewStateOrNew().apply {
        refreshProfileFields.isRefreshing = isRefreshing
    }.let {
        setViewState(it)
    }
}

fun ProfileViewModel.setProfileData(profile: Profile) {
    getCurrentViewStateOrNew().apply {
        profileFields.profile = profile
    }.let {
        setViewState(it)
    }
}

fun ProfileViewModel.setDeleteProfileData(success: Boolean) {
    getCurrentViewStateOrNew().apply {
        deleteProfileFields.success = success
    }.let {
        setViewState(it)
    }
}

fun ProfileViewModel.setSendVerificationSmsCodeData(isRequestCompleted: Boolean) {
    getCurrentViewStateOrNew().apply {
        sendVerificationSmsCodeFields.isRequestCompleted = isRequestCompleted
    }.let {
        setViewState(it)
    }
}

/**
 * The token is non-null here because its handler force-unwraps it before calling.
 */
fun ProfileViewModel.setCheckVerificationSmsCodeData(token: String) {
    getCurrentViewStateOrNew().apply {
        checkVerificationSmsCodeFields.token = token
    }.let {
        setViewState(it)
    }
}

fun ProfileViewModel.setPhoneAuthProviderData(authProvider: String) {
    getCurrentViewStateOrNew().apply {
        getPhoneAuthProviderFields.authProvider = authProvider
    }.let {
        setViewState(it)
    }
}
