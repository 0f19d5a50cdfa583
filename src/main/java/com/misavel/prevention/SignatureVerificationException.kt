/*
 * Groups three signature-check failures under one abstract exception. UnsupportedAlgorithm carries
 * the rejected algorithm name in its message. InvalidSignature and NoSignatures are singleton
 * objects with an empty message. Each case overrides equality, hashing and text, so cases compare
 * by kind and, for UnsupportedAlgorithm, by alg.
 */
package com.misavel.prevention

public abstract class SignatureVerificationException : Exception {

  public class UnsupportedAlgorithm
  public constructor(
    public val alg: String
  ) : SignatureVerificationException("Unsupported algorithm: '" + alg + "'.") {

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is UnsupportedAlgorithm) {
        return false
      }
      val thisAlg: String = this.alg
      val otherAlg: String = other.alg
      // Two instances match whenever their alg strings are equal, regardless of being distinct
      // exception objects with their own stack traces.
      return thisAlg == otherAlg
    }

    override fun hashCode(): Int {
      return alg.hashCode()
    }

    override fun toString(): String {
      return "UnsupportedAlgorithm(alg=" + alg + ")"
    }
  }

  public object InvalidSignature : SignatureVerificationException() {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      return other is InvalidSignature
    }

    override fun hashCode(): Int {
      // A fixed constant is enough here, since an object has exactly one instance and equals
      // accepts only that kind.
      return -2027824118
    }

    override fun toString(): String {
      return "InvalidSignature"
    }
  }

  public object NoSignatures : SignatureVerificationException() {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      return other is NoSignatures
    }

    override fun hashCode(): Int {
      return 1143727973
    }

    override fun toString(): String {
      return "NoSignatures"
    }
  }

  public constructor() : super("")

  public constructor(message: String) : super(message)
}
