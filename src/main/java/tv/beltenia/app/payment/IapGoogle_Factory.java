/*
 * Dagger factory that builds an IapGoogle from a Context supplied by an injected Provider; get
 * reads the provider and passes the result to newInstance.
 */
package tv.beltenia.app.payment;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IapGoogle_Factory implements Factory<IapGoogle> {
  public final Provider<Context> contextProvider;

  public IapGoogle_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IapGoogle get() {
    // A new IapGoogle and a fresh provider read happen on each call; this factory keeps no
    // instance.
    return newInstance(contextProvider.get());
  }

  public static IapGoogle_Factory create(Provider<Context> contextProvider) {
    return new IapGoogle_Factory(contextProvider);
  }

  public static IapGoogle newInstance(Context context) {
    return new IapGoogle(context);
  }
}
