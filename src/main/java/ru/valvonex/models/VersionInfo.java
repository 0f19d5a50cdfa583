/*
 * Holds version and configuration data read from JSON, including password rules, device settings,
 * content formats, parameters and player settings. Ids start at -1 and most objects start at null
 * until a value is read. afterRead runs after mapping and restores parameters when the read left
 * it null.
 */
package ru.valvonex.models;

import androidx.annotation.NonNull;

import ru.valvonex.mapping.CustomAfterRead;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.Assert;

public final class VersionInfo extends BaseValue implements CustomAfterRead {

    @Value(jsonKey = "version")
    public String version = null;

    @Value(jsonKey = "paywall")
    public boolean paywall = false;

    @Value(jsonKey = "description")
    public String description = null;

    @Value(jsonKey = "subsite_id")
    public int subsite_id = -1;

    @Value(jsonKey = "subsite_title")
    public String subsite_title = null;

    @Value(jsonKey = "last_version_id")
    public int last_version_id = -1;

    @Value(jsonKey = "adv_count_in_block")
    public int adv_count_in_block = 0;

    @Value(jsonKey = "password_rules")
    public PasswordRules password_rules = null;

    @Value(jsonKey = "device_settings")
    public DeviceSettings[] device_settings = null;

    @Value(jsonKey = "content_formats")
    public String[] contents_formats = null;

    /**
     * Starts non-null, and afterRead puts a new instance back if reading sets it to null.
     */
    @Value(jsonKey = "parameters")
    @NonNull
    public VersionInfoParameters parameters = new VersionInfoParameters();

    @Value
    public PlayerSettings PlayerSettings;

    @Override
    public void afterRead() {
        // Reports the missing parameters through Assert.fail, then, if that call returns, puts in
        // a default instance so the @NonNull field holds.
        if (parameters == null) {
            final String message = "parameters is null after read";
            Assert.fail(message);
            parameters = new VersionInfoParameters();
        }
    }
}
