package com.cydevia.core;

// 运行状况
public enum RunState {
	//运行
	RUN,
	//等待暂停
	WAIT_PAUSE,
	//暂停
	PAUSE,
	//停止
	STOP
}
