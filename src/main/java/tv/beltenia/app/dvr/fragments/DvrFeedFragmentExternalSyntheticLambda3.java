/*
 * One-argument action whose behaviour is chosen by classId, with target cast to match. With 0 it
 * opens the passed DvrCategory through the DvrFeedFragment. With 1 it cancels a ByteChannel with
 * the passed Throwable. Any other value unlocks a mutex without an owner.
 */
package tv.beltenia.app.dvr.fragments;

import io.ktor.utils.io.ByteChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.sync.MutexImpl;

import tv.beltenia.app.dvr.models.DvrCategory;

public final class DvrFeedFragmentExternalSyntheticLambda3 implements Function1 {
    public final int classId;
    public final Object target;

    public DvrFeedFragmentExternalSyntheticLambda3(int i, Object obj) {
        this.classId = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                DvrFeedFragment dvrFeedFragment = (DvrFeedFragment) this.target;
                DvrCategory dvrCategory = (DvrCategory) obj;
                dvrFeedFragment.openCategory(dvrCategory);
                return Unit.INSTANCE;
            case 1:
                ByteChannel byteChannel = (ByteChannel) this.target;
                Throwable th = (Throwable) obj;
                // A null Throwable, or a channel already closed for writing, leaves the channel
                // untouched.
                if (th != null && !byteChannel.isClosedForWrite()) {
                    byteChannel.cancel(th);
                }
                return Unit.INSTANCE;
            default:
                ((MutexImpl) this.target).unlock(null);
                return Unit.INSTANCE;
        }
    }

    /**
     * This constructor always selects the unlock case; the continuation argument is not stored.
     */
    public DvrFeedFragmentExternalSyntheticLambda3(MutexImpl mutexImpl, MutexImpl.CancellableContinuationWithOwner cancellableContinuationWithOwner) {
        this.classId = 2;
        this.target = mutexImpl;
    }
}
