package com.cydevia.protobuf;

import com.google.protobuf.Internal;

class protocol$NeuoCommand$CommandType$1 implements Internal.EnumLiteMap
<protocol$NeuoCommand$CommandType> {
	@Override
	public protocol$NeuoCommand$CommandType findValueByNumber(int number) {
		return protocol$NeuoCommand$CommandType.valueOf(number);
	}
}
