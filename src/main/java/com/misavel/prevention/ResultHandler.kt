package com.misavel.prevention

/**
 * Collects the results of the KFP components.
 */
class ResultHandler
