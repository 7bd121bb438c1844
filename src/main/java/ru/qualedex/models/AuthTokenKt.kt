/*
 * Defines a constant equal to AuthToken's qualified class name, reachable from Java as
 * AuthTokenKt.
 */
@file:JvmName("AuthTokenKt")

package ru.qualedex.models

const val AUTH_TOKEN_BUNDLE_KEY = "ru.qualedex.models.AuthToken"
