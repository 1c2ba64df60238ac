package com.quatevik.bean;

// 三同时录入
class ThreeRuleBean {
}
