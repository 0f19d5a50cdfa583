/*
 * Checks the client's standing with the server by calling Requester.checkWhoAmI inside a
 * RequestRetrier, whose start method drives the attempts. validateSync blocks until the retrier
 * finishes. It returns either the WhoAmI with a null error, or a null WhoAmI with the retrier's
 * error container.
 */
package ru.valvonex.mapi;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import ru.valvonex.models.WhoAmI;
import ru.valvonex.tools.retrier.Retrier;

public class IpValidator {

	@SuppressWarnings("serial")
	public static class InvalidIpException extends Exception {
	}

	private static RequestRetrier<WhoAmI> buildRequestRetrier(final int baseAppVersion,
			final String vendorId) {
		return new RequestRetrier<WhoAmI>() {
			@Override
			protected WhoAmI doTrying(@NonNull final MapiErrorContainer errorContainer)
					throws  Exception {
				final WhoAmI whoAmI = Requester.checkWhoAmI(baseAppVersion, vendorId, errorContainer);
				// For APP_UNAVAILABLE_FOR_THIS_REGION the retrier is told to stop and null is
				// returned, so validateSync hands back the error container instead.
				if (errorContainer.getErrorCode() == MapiError.APP_UNAVAILABLE_FOR_THIS_REGION) {
					stopTrying();
					return null;
				}
				return whoAmI;
			}
		};
	}

	public static Pair<WhoAmI, RequestRetrier.MapiErrorContainer> validateSync(final int baseAppVersion,
			final String vendorId) {
		final Retrier<WhoAmI> validateRequestRetrier = buildRequestRetrier(baseAppVersion, vendorId);
		final WhoAmI result = validateRequestRetrier.start();
		return result != null ? new Pair<>(result, null)
				: new Pair<WhoAmI, RequestRetrier.MapiErrorContainer>(null,
						validateRequestRetrier.getErrorContainer());
	}

}
