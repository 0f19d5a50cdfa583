/*
 * Carries branding data (an id, image files, a link and two audit URL lists) and, once mapping
 * finishes, passes the pixel audit URLs and the link through AuditUtils.replaceRandomParam.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.CustomAfterRead;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.AuditUtils;

public final class Branding extends BaseValue implements CustomAfterRead {

    @Value public int id;
    @Value public BrandingImage[] files;
    @Value public String link;
    @Value public String[] click_audit;
    @Value public String[] px_audit;

    @Override
    public void afterRead() {
        // Each px_audit entry is replaced in place. click_audit is left as read, and a null array
        // or null link is skipped.
        if (px_audit != null) {
            for (int i = 0; i < px_audit.length; i++) {
                px_audit[i] = AuditUtils.replaceRandomParam(px_audit[i]);
            }
        }
        if (link != null) {
            link = AuditUtils.replaceRandomParam(link);
        }
    }
}
