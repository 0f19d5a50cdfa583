/*
 * Holds the simple class names of six auth fragments in fixed order; JvmName exposes this
 * top-level list to Java through a TvLoginFragmentKt class.
 */
@file:JvmName("TvLoginFragmentKt")

package tv.beltenia.app.tv.auth.fragments

val AUTH_GUIDED_FRAGMENT_TAGS = listOf(
    TvLoginFragment::class.java.simpleName,
    TvLoginPasswordFragment::class.java.simpleName,
    TvSmsCodeConfirmFragment::class.java.simpleName,
    TvRegisterFragment::class.java.simpleName,
    TvRegisterPasswordFragment::class.java.simpleName,
    TvRecoverPasswordFragment::class.java.simpleName
)
