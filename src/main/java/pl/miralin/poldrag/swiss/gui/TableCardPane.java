package pl.miralin.poldrag.swiss.gui;

import pl.miralin.poldrag.swiss.core.Result;

/**
 * Represents pane of table stored in CardLayout.
 * These panes are used to handle players and pairings.
 */
public interface TableCardPane {

    /** General status code signalizes "normal" status of the column. */
    public static final int STATUS_OK       = 0;
    /** General status code signalizes we are currently computing in the column. */
    public static final int STATUS_PROGRESS = 1;
    /** General status code signalizes there is a failure in the column. */
    public static final int STATUS_FAIL     = 2;

    /** Refreshes table after modifying its data. */
    public void refreshTable(); 

    /** Sets the table to be editable or not. 
     * @param editable new status of edit.
     */
    public void setEditable(boolean editable);
    
    /** Returns the status of the table in the current column.
     * @return one of <code>TableCardPane</code> status codes.
     */
    public int getStatus();

    /** Refreshes the status of the current table's column. */
    public void refreshStatus();

    /** 
     * Checks if "Add" action is allowed to perform.
     * @return <code>true</code> if it is allowed or <code>false</code> otherwise.
     */
    public boolean isAddAllowed();
    
    /** 
     * Checks if "Delete" action is allowed to perform.
     * @return <code>true</code> if it is allowed or <code>false</code> otherwise.
     */
    public boolean isDeleteAllowed();

    /** 
     * Checks if "Set result" action is allowed to perform.
     * @return <code>true</code> if it is allowed or <code>false</code> otherwise.
     */
    public boolean isSetResultAllowed();

    /** 
     * Checks if "Print" action is allowed to perform.
     * @return <code>true</code> if it is allowed or <code>false</code> otherwise.
     */
    public boolean isPrintAllowed();

    /** 
     * Performs "Add" action.
     * Should be called only if <code>isAddAllowed</code> returns <code>true</code>.
     */
    public void actionAdd();
    
    /** 
     * Performs "Delete" action.
     * Should be called only if <code>isDeleteAllowed</code> returns <code>true</code>.
     */
    public void actionDelete();

    /** 
     * Performs "Set result" action.
     * Should be called only if <code>isSetResultAllowed</code> returns <code>true</code>.
     * @param result result to set
     */
    public void actionSetResult(Result result);

    /** 
     * Performs "Print" action.
     * Should be called only if <code>isPrintAllowed</code> returns <code>true</code>.
     */
    public void actionPrint();

    /** 
     * Performs "Find player" action on table.
     * @param name name of expected player
     */
    public void actionFindPlayer(String name);

    
}
