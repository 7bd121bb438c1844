/*
 * Stand-in for the old YouTube Android Player API's view (com.google.android.youtube.player.YouTubePlayerView),
 * which no registry here serves. One binding (ActivityExperienceDetailsNaBinding) names it; nothing plays in it,
 * so it is a plain View.
 */
package com.google.android.youtube.player

import android.content.Context
import android.util.AttributeSet
import android.view.View

class YouTubePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
