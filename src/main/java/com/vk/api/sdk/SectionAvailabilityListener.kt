/*
 * Declares an empty marker interface with no members.
 */
package com.vk.api.sdk

interface SectionAvailabilityListener
