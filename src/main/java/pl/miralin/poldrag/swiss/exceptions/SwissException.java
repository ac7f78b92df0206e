/*
 * Checked exception with an optional message and no added state or behaviour; the other exception
 * types here extend it.
 */
package pl.miralin.poldrag.swiss.exceptions;

public class SwissException extends Exception {

	public SwissException(String errorDescription) {
		super(errorDescription);
	}

	public SwissException() {
		super();
	}
	
}
