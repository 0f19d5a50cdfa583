/*
 * classId 0 builds a ContentLoader with two lazy container values cast to HashCalculator and
 * ApplicationScannerStorage; any other value reloads a SportHomeFragment's content.
 */
package com.misavel.prevention

import tv.beltenia.app.sport.contracts.SportHomeContract
import tv.beltenia.app.sport.fragments.SportHomeFragment

class R4Lambda76(
    val classId: Int,
    val first: Any,
) : () -> Any? {
    override fun invoke(): Any? = when (classId) {
        0 -> {
            val packageManager = (first as ServiceContainer).run {
                ContentLoader(
                    clock,
                    telephonyIdentityRepository.value as HashCalculator,
                    packageProxy.value as ApplicationScannerStorage,
                    appContextHolder
                )
            }
            packageManager
        }

        else -> {
            val f = first as SportHomeFragment
            // _binding!! throws once the view is destroyed, so this branch must run only while the
            // view exists; the loading state is shown before the presenter's load(true) starts.
            f._binding!!.loadingStateView.setLoading(true)
            (f.presenter as SportHomeContract.Presenter).load(true)
            Unit
        }
    }
}
