/*
 * Holds one Base64Encoder instance, exposed through the base64Encoder property.
 */
package com.misavel.prevention

class Base64EncoderHolder(val base64Encoder: Base64Encoder)
