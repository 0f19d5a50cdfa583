package com.misavel.prevention

/**
 * Receiver of the KFP results that AntiFraudInit hands on.
 */
interface ResultForwarder
