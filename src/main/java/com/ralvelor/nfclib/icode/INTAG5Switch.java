/*
 * NTAG 5 switch contract: INTAG5Boost plus getting and setting the HostConf host interface choice
 * for a protocol byte.
 */
package com.ralvelor.nfclib.icode;

public interface INTAG5Switch extends INTAG5Boost {
	void setHostIfConfiguration(byte protoCol, NTAG5Constants.HostConf hostConf);
	NTAG5Constants.HostConf getHostIfConfiguration(byte protoCol);
}
