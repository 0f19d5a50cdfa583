/*
 * Contract returning a RootCheckResult through getRecord.
 */
package com.misavel.prevention;

public interface Provider2 {
    RootCheckResult getRecord();
}
