package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;

/**
 * 
 * Command that changes the settings of a file on a DESFire card.
 * 
 */
class MFPChangeFileSettings extends AbstractMIFAREPrimeCommand {
	
	private final int fileNumber;
	private final MFPDESFireFile.FileSettings fileSettings;
	private final MFPDESFireFile.FileSettings currentFileSettings;
	private byte[] responseBytes;
	MFPChangeFileSettings(final int fileNumber,final MFPDESFireFile.FileSettings fileSettings,final MFPDESFireFile.FileSettings currentFileSettings) {
		this.fileNumber = fileNumber;
		this.fileSettings = fileSettings;
		this.currentFileSettings = currentFileSettings;
	}
	
	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat format) {
		MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0x5F, (byte) 0x00, (byte) 0x00);
        final byte[] commandHeader = new byte[] { (byte) fileNumber };
        apdu.setCommandHeader(commandHeader);
        byte[] commandData = generateFileSettingsBitMapForChangeFileSettings(fileSettings);
        if (fileSettings.getFileType()==MFPDESFireFile.FileType.TRANSACTION_MAC_FILE)
        {
        	MFPDESFireFile.TransactionMACFileSettings tranSettings = (MFPDESFireFile.TransactionMACFileSettings)fileSettings;
        	if(tranSettings.isExcludeUnAuthenticatedOpEnabled())
        		commandData[0] = (byte) (commandData[0] |  0x10);
        	if(tranSettings.isTMCLimitConfigEnabled())
        		commandData[0] = (byte) (commandData[0] | 0x20);
        	if (tranSettings.isTMCLimitConfigEnabled()) 
            commandData = CustomModules.getUtility().append(new byte[][] { commandData, tranSettings.getTMCLimit() });
        	
        }
        if (fileSettings instanceof NTAG424DNAFileSettings) {
        	commandData = NTAG424DNAFileSettingsHelper.generateFileSettingBitMapForNTAG424DNA(commandData, fileSettings);				
		}
        if (fileSettings instanceof NTAG424DNATTFileSettings) {
        	commandData = NTAG424DNATTFileSettingsHelper.generateFileSettingBitMapForNTAG424DNATT(commandData, fileSettings);
        }
        apdu.setCommandData(commandData);
        return apdu;
	}

	/**
	 * The currently configured change access condition of the file determines
	 * the communication mode of the command. In case the change access
	 * condition is free (0x0E), the command is sent in
	 * {@link MFPCard.CommunicationMode#Plain} else
	 * {@link MFPCard.CommunicationMode#Encrypted} is used.
	 */
	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(boolean rotateIV) {
		return isAuthenticationRequired() ? MFPCard.CommunicationMode.Encrypted : MFPCard.CommunicationMode.Plain;
	}

	/**
	 * The currently configured change access condition of the file determines
	 * the communication mode of the response. In case the change access
	 * condition is free (0x0E), the response is read in
	 * {@link MFPCard.CommunicationMode#Plain} else
	 * {@link MFPCard.CommunicationMode#Encrypted} is used.
	 */
	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(boolean rotateIV) {
		return isAuthenticationRequired() ? MFPCard.CommunicationMode.Encrypted : MFPCard.CommunicationMode.Plain;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object returnResponse() {
		return responseBytes;
	}
	
	/**
	 * Authentication is required unless the currently configured change
	 * access condition of the file is free (0x0E).
	 */
	@Override
	public boolean isAuthenticationRequired() {
		return !(currentFileSettings.getChangeAccess() == 0x0E);
	}
	
	@Override
	public void handleResponse(final ResponseAPDU response) {
		Error.checkForISO7816Error(response
				.getResponseCode());
		responseBytes = response.getResponseData();
		setExecutionOver(true);
	}

	/**
	 * Serializes the given file settings into the command data.
	 * 
	 * @param fileSettings settings to serialize
	 * @return byte[]
	 */
	private byte[] generateFileSettingsBitMapForChangeFileSettings(final MFPDESFireFile.FileSettings fileSettings) {
		return MFPDESFireFile.FileSettings.toByteArray(fileSettings);
	}
}
