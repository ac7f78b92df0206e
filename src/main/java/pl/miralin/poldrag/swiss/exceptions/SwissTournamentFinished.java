/*
 * Subtype of SwissException that adds nothing but its two constructors, so callers can catch it
 * separately.
 */
package pl.miralin.poldrag.swiss.exceptions;

public class SwissTournamentFinished extends SwissException {

	public SwissTournamentFinished(String errorDescription) {
		super(errorDescription);
	}

	public SwissTournamentFinished() {
		super();
	}
	
}
