package ru.valvonex.models.report;

import ru.valvonex.processor.Value;

/**
 * Plain report. It is sent by default unless the flag below is cleared.
 */
public final class PlainReport extends BaseReport {
    // Флаг, определяющий, нужно ли отправлять репорт,
    // или просто нужно было сохранить его в базу
    @Value
    public boolean isNeedToSent = true;
}
