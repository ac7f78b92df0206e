/*
 * Subtype of SwissException that adds nothing but its two constructors, so callers can catch it
 * separately.
 */
package pl.miralin.poldrag.swiss.exceptions;

public class SwissPairingNotPossible extends SwissException {

	public SwissPairingNotPossible(String errorDescription) {
		super(errorDescription);
	}

	public SwissPairingNotPossible() {
		super();
	}
	
}
