/*
 * Stand-in for firebase-storage-ktx's Firebase.storage (firebase-storage is served by no registry here): the
 * default FirebaseStorage stand-in, as FirebaseStorage.getInstance() gives it.
 */
package com.google.firebase.storage.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage

val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage.getInstance()
