/*
 * Marker interface with no members, used to type presenters' views.
 */
package tv.beltenia.app.base.mvp

interface MvpView
