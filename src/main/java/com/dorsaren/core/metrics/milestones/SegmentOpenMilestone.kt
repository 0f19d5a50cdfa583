/*
 * Declares a public class with no members or constructor parameters.
 */
package com.dorsaren.core.metrics.milestones

class SegmentOpenMilestone
