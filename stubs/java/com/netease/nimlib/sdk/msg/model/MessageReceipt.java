// Stand-in for the IM SDK's read receipt: the other side of a P2P session has read my messages.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class MessageReceipt implements Serializable {
}
