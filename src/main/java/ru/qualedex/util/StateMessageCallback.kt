package ru.qualedex.util

/**
 * Handed to UICommunicationListener.onResponseReceived together with the response it answers.
 */
interface StateMessageCallback
