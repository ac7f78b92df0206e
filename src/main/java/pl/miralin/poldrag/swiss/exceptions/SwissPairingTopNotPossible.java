/*
 * Subtype of SwissException that adds nothing beyond its two constructors, so callers can catch it
 * on its own.
 */
package pl.miralin.poldrag.swiss.exceptions;

public class SwissPairingTopNotPossible extends SwissException {

	public SwissPairingTopNotPossible(String errorDescription) {
		super(errorDescription);
	}

	public SwissPairingTopNotPossible() {
		super();
	}
	
}
