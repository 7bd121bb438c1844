/*
 * Stand-in for firebase-auth-ktx's Firebase.auth (firebase-auth is served by no registry here): the default
 * FirebaseAuth stand-in, as FirebaseAuth.getInstance() gives it.
 */
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
