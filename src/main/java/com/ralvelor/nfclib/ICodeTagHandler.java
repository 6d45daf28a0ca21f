/*
 * A card probe whose detection hands the custom module to the shared ICode factory, which decides
 * the card type.
 */
package com.ralvelor.nfclib;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.icode.ICodeFactory;

final class ICodeTagHandler extends AbstractTagHandler {


	@Override
	public final CardType detect(CustomModules customModule) throws NxpNfcLibException {
		return ICodeFactory.getInstance().getICodeType(customModule);
	}
}
