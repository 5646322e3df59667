/*
 * Holds usage and price data for one query. It carries scalar totals for electricity, hot water
 * and cold water, unit prices, and parallel lists of consumption times, amounts, money and pulse
 * counts. The constructor fills only the first six scalars, so every list, query_date and the
 * three unit prices stay null or 0 until their setters run. Getters return the stored references,
 * so a caller can change a list it was handed.
 */
package com.yk.ammeter.biz.model;

import java.util.List;

public class WipmElectricityData {


				/**
				 * Set through the constructor or setData; nothing here parses or checks it.
				 */
				private String data;
				private double price;
				/**
				 * Nothing enforces that consume_time, consume_electricity and consume_money have
				 * the same length. A caller pairing them by index must check: for example, 7 times
				 * with 6 amounts fails when it reads the amount at index 6.
				 */
				private List<String> consume_time;
				private List<Double> consume_electricity;
				private List<Double> consume_money;
				private List<Double> consume_money_hot;
				private double electricity;
				private double hotwater;
				private double coldwater;
				/**
				 * A double like price, while the unit prices below are float, so copying a double
				 * into them needs a cast and drops precision.
				 */
				private double price_hot;
				private String query_date;
				private  float unit_price_coldwater ;//:单位价格(冷水单价)
				private  float unit_price_hotwater ;// : 单位价格(热水单价)
				private  float unit_price_electricity ;// : 单位价格(电单价)

				private List<Double> hotwater_pulse; //热水脉冲数,
				private List<Double> coldwater_pulse; //	冷水脉冲数

				/**
				 * The argument order is data, price, electricity, hotwater, coldwater, price_hot.
				 * Swapping two of the doubles still compiles because they share a type, so passing
				 * coldwater before hotwater would store each value in the other's field.
				 */
				public WipmElectricityData(String data, double price, double electricity, double hotwater, double coldwater, double price_hot) {
								this.data = data;
								this.price = price;
								this.electricity = electricity;
								this.hotwater = hotwater;
								this.coldwater = coldwater;
								this.price_hot = price_hot;
				}

				public double getPrice_hot() {
								return price_hot;
				}

				public void setPrice_hot(double price_hot) {
								this.price_hot = price_hot;
				}

				public String getData() {
								return data;
				}

				public void setData(String data) {
								this.data = data;
				}

				public double getPrice() {
								return price;
				}

				public void setPrice(double price) {
								this.price = price;
				}

				public double getElectricity() {
								return electricity;
				}

				public void setElectricity(double electricity) {
								this.electricity = electricity;
				}

				public double getHotwater() {
								return hotwater;
				}

				public void setHotwater(double hotwater) {
								this.hotwater = hotwater;
				}

				public double getColdwater() {
								return coldwater;
				}

				public void setColdwater(double coldwater) {
								this.coldwater = coldwater;
				}

				public float getUnit_price_coldwater() {
								return unit_price_coldwater;
				}

				public void setUnit_price_coldwater(float unit_price_coldwater) {
								this.unit_price_coldwater = unit_price_coldwater;
				}

				public float getUnit_price_hotwater() {
								return unit_price_hotwater;
				}

				public void setUnit_price_hotwater(float unit_price_hotwater) {
								this.unit_price_hotwater = unit_price_hotwater;
				}

				public float getUnit_price_electricity() {
								return unit_price_electricity;
				}

				public void setUnit_price_electricity(float unit_price_electricity) {
								this.unit_price_electricity = unit_price_electricity;
				}

				public List<Double> getHotwater_pulse() {
								return hotwater_pulse;
				}

				public void setHotwater_pulse(List<Double> hotwater_pulse) {
								this.hotwater_pulse = hotwater_pulse;
				}

				public List<Double> getColdwater_pulse() {
								return coldwater_pulse;
				}

				public void setColdwater_pulse(List<Double> coldwater_pulse) {
								this.coldwater_pulse = coldwater_pulse;
				}

				public String getQuery_date() {
								return query_date;
				}

				public void setQuery_date(String query_date) {
								this.query_date = query_date;
				}

				public List<String> getConsume_time() {
								return consume_time;
				}

				public void setConsume_time(List<String> consume_time) {
								this.consume_time = consume_time;
				}

				public List<Double> getConsume_electricity() {
								return consume_electricity;
				}

				public void setConsume_electricity(List<Double> consume_electricity) {
								this.consume_electricity = consume_electricity;
				}

				public List<Double> getConsume_money() {
								return consume_money;
				}

				public void setConsume_money(List<Double> consume_money) {
								this.consume_money = consume_money;
				}

				/**
				 * Returns the live list, null unless setConsume_money_hot has run.
				 */
				public List<Double> getConsume_money_hot() {
								return consume_money_hot;
				}

				public void setConsume_money_hot(List<Double> consume_money_hot) {
								this.consume_money_hot = consume_money_hot;
				}
}
