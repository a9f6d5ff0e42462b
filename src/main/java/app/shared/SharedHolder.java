/*
 * Holds one TesterVerifier, created once and shared through a constant.
 */
package app.shared;

import verify.TesterVerifier;

public interface SharedHolder {
    TesterVerifier TESTER_VERIFIER = new TesterVerifier();
}
