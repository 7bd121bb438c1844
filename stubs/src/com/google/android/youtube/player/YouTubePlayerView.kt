/*
 * Stand-in for the old YouTube Android Player API's view (com.google.android.youtube.player.YouTubePlayerView),
 * which no registry here serves. One binding (ActivityExperienceDetailsNaBinding) names it; nothing plays in it,
 * so it is a plain View, made by the layout inflater.
 */
package com.google.android.youtube.player

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Has no initialize(developerKey, listener), which the real YouTubePlayerView has.
 */
class YouTubePlayerView(context: Context, attrs: AttributeSet?) : View(context, attrs)
