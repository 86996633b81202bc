/*
 * Keeps only the resultStatus part of a ';'-separated result string.
 */
package com.lxj.pay;

/**
 * Description : 解析支付宝返回的 resultStatus={..};result={..};memo={..}
 */
public class PayResult {
	private String resultStatus;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			// A null input leaves resultStatus null.
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus=")) {
				// Takes the text between the first '{' and the last '}', so "resultStatus={abc}"
				// gives "abc".
				resultStatus = part.substring(part.indexOf('{') + 1, part.lastIndexOf('}'));
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
