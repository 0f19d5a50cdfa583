/*
 * Dagger factory that builds a PowManager around the UserApi taken from its provider on each get()
 * call.
 */
package tv.beltenia.app.auth

import dagger.internal.Factory
import dagger.internal.Provider

import tv.torvatec.app.openapi.api.UserApi

public class AuthModule_ProvidePowManagerFactory(
  module: AuthModule,
  private val userApiProvider: Provider<UserApi>,
) : Factory<PowManager> {
  public override fun `get`(): PowManager = PowManager(userApiProvider.get())
}
