/*
 * Decides how a VAST error is handled, given the VAST, an optional parent and the mIsMad flag. The
 * VAST's error must be a non-null VastError, or the cast throws during construction. For
 * E_303_EMPTY_VAST, reload, pixels and load errors are allowed only when mIsMad is false or the
 * parent is a wrapper; any other error allows all three.
 */
package ru.valvonex.adv

import ru.valvonex.models.adv.Vast
import ru.valvonex.utils.ArrayUtils

class VastErrorHelper(
        private val mVast: Vast,
        private val mParentVast: Vast?,
        private val mIsMad: Boolean,
) {
    private val mVastError = mVast.vastError as VastError
    private val mIsParentWastWrapped: Boolean

    init {
        mIsParentWastWrapped = mParentVast != null && mParentVast.wrapper
    }

    fun isErrorForReload(): Boolean {
        when (mVastError) {
            VastError.E_303_EMPTY_VAST -> return notMadOrWrapped()
            else -> {}
        }
        return true;
    }

    fun shouldSendPixels(): Boolean {
        when (mVastError) {
            VastError.E_303_EMPTY_VAST -> return notMadOrWrapped()
            else -> {}
        }
        return true;
    }


    /**
     * With a wrapper parent, the parent's pixels and a copy of this VAST's pixels are
     * concatenated; otherwise only this VAST's pixels are used.
     */
    val errorPixels: Array<String?>?
        get() {
            if (!mIsParentWastWrapped) {
                return mVast.errorPixels
            } else {
                val parentPixels = mVast.errorPixels
                if (parentPixels != null) {
                    return ArrayUtils.concat<String?>(mParentVast?.errorPixels, parentPixels.clone())
                } else {
                    return mParentVast?.errorPixels
                }
            }
        }

    fun shouldSendLoadError(): Boolean {
        when (mVastError) {
            VastError.E_303_EMPTY_VAST -> return notMadOrWrapped()
            else -> {}
        }
        return true;
    }

    private fun notMadOrWrapped(): Boolean {
        return !mIsMad || mIsParentWastWrapped
    }

}
