package com.ralvelor.nfclib.ultralight;

import com.ralvelor.nfclib.interfaces.ICard;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ndef.INdefOperations;
import com.ralvelor.nfclib.ndef.IType2NdefSupport;

/**
 * This interface contains the methods for different commands supported by ultralight cards.
 *
 */
public interface IUltralight extends ICard, INdefOperations, IType2NdefSupport {
	/**
	 * Writes the one-time-programmable bytes of the tag.
	 *
	 * @param data bytes to be written.<br>
	 *
	 */
	public void writeOTPBytes (byte[] data);

	/**
	 * Locks the specified page.<br>
	 * @param pageOffset specified page address which is to be locked.
	 *
	 */
	public void lockPage (int pageOffset);

	/**
	 * <li>Checks whether the passed page is locked or not.
	 * @param pageOffset page address to check
	 * @return true if the page is locked
	 */
	public boolean isPageLocked(int pageOffset);
	
	/**
	 * 
	 * Clears the card. 
	 *
	 */
	public void clear();
	
	/**
	 * 
	 * Formats the card. 
	 *
	 */
	public void format();
	
	/**
	 * 
	 * Blocks the static locking of the specified page.
	 * @param pageOffset specified page address
	 *
	 */
	public void blockStaticLocking(int pageOffset);
	
	/**
	 * 
	 * Locks the blocking of all the static pages of a card and of the CC page.
	 *
	 */
	public void lockBlockingOfAllStaticPagesAndCCPage();
	
	/**
	 * 
	 * Disables the locking of pages and the modification of the configuration.
	 *
	 */
	public void disableLockingAndConfiguration();
	
	/**
	 * Restricts the tag operation to Read Only.*/
	public void makeCardReadOnly();
	
	/**
	 * This is used to read entire card memory.<br>
	 *
	 *@return Byte array
	 */
	public byte[] readAll
	()
	;

	/**
	 * This command is used to read from tag memory at the given page.<br>
	 * @param pageOffset page address<br>
	 *@return Byte array  
	 */
	public byte[] read
	(
			int pageOffset
			)
	;

	/**
	 * This command writes data to tag memory.<br>
	 *@param pageOffset page to write to.
	 *@param data byte data to be written to tag.<br>
	 */
	public void write
	(
			int pageOffset,
			byte[] data
	);

	/**
	 * A short info about the Card
	 * */
	public class CardDetails {
		int pageCount = -1;
		int vendorId = -1;
		short sak = 0;
		int maxTransceiveLength = -1;
		
		/**
		 * Name of the card*/
		public String cardName = "";
		
		
		/**
		 * Delivery type of the card*/
		public String deliveryType = "";
		
		byte[] uid = null;
		int lockedPages = -1;
		/**
		 * Returns the total tag memory*/
		public int totalMemory = -1;
		
		/**
		 * Free memory on the tag*/
		public int freeMemory = -1;
		byte[] atqa = null;
		short version = 0;
	}

	/**
	 * Returns the user memory of the card in bytes.<br>
	 * 
	 * @return
	 * Integer (available user memory in bytes).<br>
	 */

	public int getUserMemory();

	/**
	 * A short info about the Card
	 */
	public CardDetails getCardDetails();
	public IReader getReader();

	byte NXP_MANUFACTURER_ID = 1<<2;
}
