/*
 * Declares one filtering step that takes player settings, a capabilities checker, a descriptor and
 * optional format classes to exclude, and yields a DescriptorLocalization.
 */
package ru.valvonex.player.adapter.factory;

import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.player.settings.PlayerSettings;

public interface MediaFilter {
    DescriptorLocalization filter(final PlayerSettings playerSettings,
                                  PlayerCapabilitiesChecker capabilitiesChecker,
                                  final DescriptorLocalization descriptor,
                                  Class<? extends MediaFormat>... excludeFormats);
}
