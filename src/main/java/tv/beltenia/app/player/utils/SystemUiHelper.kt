/*
 * Switches the activity window between immersive fullscreen and a mode where content is laid out
 * behind visible system bars, and restyles bar colors, contrast enforcement and icon appearance to
 * match. enterFullscreen and exitFullscreen set decor view flags, then call setSystemBarsStyle and
 * request fresh insets. Both do nothing while in picture-in-picture. The helper registers itself
 * as the decor view's visibility listener, hides the bars again a second after navigation
 * reappears, and passes bar visibility to an optional listener. fullscreenRequested keeps the last
 * mode so restoreSystemUiState can apply it again.
 */
package tv.beltenia.app.player.utils

import android.os.Build.VERSION.SDK_INT
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import tv.beltenia.app.R
import tv.beltenia.app.main.activities.MainActivity

class SystemUiHelper(val activity: MainActivity) : View.OnSystemUiVisibilityChangeListener
{
    private val window = activity.window
    val decorView: View = window.decorView

    private val handler = Handler(Looper.getMainLooper())
    // Posted from onSystemUiVisibilityChange and removed at the start of enterFullscreen and
    // exitFullscreen, so a pending re-hide cannot override a mode chosen later.
    private val hideRunnable = Runnable { enterFullscreen() }

    // Read once at construction; setSystemBarsStyle(false) writes these back. The 0 and false
    // fallbacks below API 28 and 29 are never written, because the setters use the same version
    // checks.
    private val defaultStatusBarColor = window.statusBarColor
    private val defaultNavigationBarColor = window.navigationBarColor
    private val defaultNavigationBarDividerColor =
        if (SDK_INT >= 28) window.navigationBarDividerColor else 0
    private val defaultStatusBarContrastEnforced =
        if (SDK_INT >= 29) window.isStatusBarContrastEnforced else false
    private val defaultNavigationBarContrastEnforced =
        if (SDK_INT >= 29) window.isNavigationBarContrastEnforced else false

    // True only after enterFullscreen ran while isFullscreenAvailable was true; exitFullscreen
    // clears it.
    var fullscreenRequested = false
    // When false, enterFullscreen applies only the layout flags, so the bars stay visible.
    var isFullscreenAvailable = true
    var listener: OnVisibilityChangeListener? = null

    /**
     * Told when the system bars are shown or hidden.
     */
    interface OnVisibilityChangeListener {
        fun onVisibilityChange(isVisible: Boolean)
    }

    init
    {
        // The callback also fires for flag changes this class makes itself.
        decorView.setOnSystemUiVisibilityChangeListener(this)
    }

    fun enterFullscreen()
    {
        // In picture-in-picture the flags are left alone; restoreSystemUiState applies them again
        // afterwards.
        if (isInPictureInPictureMode())
        {
            return
        }

        handler.removeCallbacks(hideRunnable)
        // Example: with isFullscreenAvailable false, fullscreenRequested becomes false, the
        // layout-only branch is taken and the bars keep their default colors.
        fullscreenRequested = isFullscreenAvailable

        // Режим "погружения" запрашиваем только если полноэкранный режим доступен,
        // иначе лишь растягиваем контент под системные бары.
        val uiOptions = if (fullscreenRequested)
        {
            SYSTEM_UI_FLAG_IMMERSIVE_STICKY or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or SYSTEM_UI_FLAG_FULLSCREEN or
                    SYSTEM_UI_FLAG_HIDE_NAVIGATION or SYSTEM_UI_FLAG_LOW_PROFILE
        }
        else
        {
            SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        // Дополнительно перерисовываем иерархию вьюхи,
        // что бы бары отрисовывались поверх нас, а не используя их паддинги.
        with(decorView) { systemUiVisibility = uiOptions; requestLayout() }

        // Runs after the flags are set, so colors match the chosen branch.
        setSystemBarsStyle(fullscreenRequested)
        ViewCompat.requestApplyInsets(decorView)
    }

    fun exitFullscreen()
    {
        if (isInPictureInPictureMode())
        {
            return
        }

        handler.removeCallbacks(hideRunnable)
        fullscreenRequested = false

        with(decorView) { systemUiVisibility = SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; requestLayout() }

        setSystemBarsStyle(false)
        ViewCompat.requestApplyInsets(decorView)
    }

    fun isInPictureInPictureMode() = (SDK_INT >= 26) && activity.isInPictureInPictureMode

    // Если навигация снова появилась при "приглушённых" барах, то скрываем её через время,
    // слушателю сообщаем, видимы ли системные бары.
    override fun onSystemUiVisibilityChange(visibility: Int)
    {
        // LOW_PROFILE is set only by the immersive branch of enterFullscreen, so it marks
        // immersive mode. Example: LOW_PROFILE set without HIDE_NAVIGATION means the user brought
        // navigation back, so a re-hide is scheduled in 1000 ms.
        val statusBarsHidden = visibility and SYSTEM_UI_FLAG_LOW_PROFILE != 0

        if (statusBarsHidden)
        {
            if (visibility and SYSTEM_UI_FLAG_HIDE_NAVIGATION == 0)
            {
                with(handler) {
                    // Removing first keeps a single pending re-hide, so repeated callbacks restart
                    // the one-second delay.
                    removeCallbacks(hideRunnable)
                    postDelayed(hideRunnable, 1000)
                }
            }

            listener?.onVisibilityChange(false)
        }
        else
        {
            listener?.onVisibilityChange(true)
        }
    }

    /**
     * Restores the system bars state,
     * e.g. when returning to the application from the PIP
     */
    fun restoreSystemUiState()
    {
        when
        {
            // In picture-in-picture this falls through to the else branch, which only restyles the
            // bars and leaves the visibility flags unchanged.
            fullscreenRequested && !isInPictureInPictureMode() ->
            {
                enterFullscreen()
            }

            else ->
            {
                setSystemBarsStyle(fullscreenRequested)

                ViewCompat.requestApplyInsets(decorView)
            }
        }
    }

    fun setSystemBarsStyle(isFullscreen: Boolean)
    {
        // 0 is fully transparent ARGB, so bars drawn over fullscreen content show nothing.
        val trasparent = 0
        val defaultStatusBarColor = if (!isFullscreen) defaultStatusBarColor else trasparent
        val defaultNavigationBarColor = if (!isFullscreen) defaultNavigationBarColor else trasparent

        val defaultNavigationBarDividerColor =
            if (SDK_INT >= 28)
            {
                if (!isFullscreen) defaultNavigationBarDividerColor else trasparent
            }
            else
            {
                0
            }

        window.statusBarColor = defaultStatusBarColor
        window.navigationBarColor = defaultNavigationBarColor

        if (SDK_INT >= 28)
        {
            window.navigationBarDividerColor = defaultNavigationBarDividerColor
        }

        if (SDK_INT >= 29)
        {
            // Contrast stays enforced only outside fullscreen and only if it was enforced at
            // construction.
            window.isStatusBarContrastEnforced = !isFullscreen && defaultStatusBarContrastEnforced
            window.isNavigationBarContrastEnforced = !isFullscreen && defaultNavigationBarContrastEnforced
        }

        WindowInsetsControllerCompat(window, decorView).apply {
            // Light bar appearance is used only outside fullscreen and only when the theme
            // resource says light, so transparent fullscreen bars always use the non-light
            // appearance.
            val enabled = !isFullscreen && activity.resources.getBoolean(R.bool.isLightTheme)
            isAppearanceLightStatusBars = enabled
            isAppearanceLightNavigationBars = enabled
        }
    }
}
