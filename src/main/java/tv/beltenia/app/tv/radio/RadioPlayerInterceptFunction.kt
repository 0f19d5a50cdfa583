package tv.beltenia.app.tv.radio

import android.view.InputEvent

/** Function reference for intercepting input events */
class RadioPlayerInterceptFunction(radioFragment: RadioPlayerFragment) :
    (InputEvent) -> Boolean by radioFragment::onInterceptInputEvent
