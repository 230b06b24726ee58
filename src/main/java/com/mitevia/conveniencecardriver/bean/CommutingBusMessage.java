/*
 * Holds the distance data between one commuter bus route's stations and the on-duty driver. It
 * keeps the full station list and, separately, the nearest and second-nearest stations. It is a
 * plain getter/setter holder, and the class itself does no sorting or checking.
 */
package com.mitevia.conveniencecardriver.bean;

import java.util.List;

/**
 * Function: 通勤车线路各站点与值班司机的距离
 */
public class CommutingBusMessage {
    private List<DriverDistance> driverDistanceList;//各站点
    /**
     * The setters accept any value, including null. Nothing here checks that the first and second
     * stations appear in driverDistanceList or that they differ from each other.
     */
    private DriverDistance sortDriverFirstStation;//离司机最近的站点
    private DriverDistance sortDriverSecondStation;//离司机第二近的站点

    public List<DriverDistance> getDriverDistanceList() {
        return driverDistanceList;
    }

    public void setDriverDistanceList(List<DriverDistance> driverDistanceList) {
        this.driverDistanceList = driverDistanceList;
    }

    public DriverDistance getSortDriverFirstStation() {
        return sortDriverFirstStation;
    }

    public void setSortDriverFirstStation(DriverDistance sortDriverFirstStation) {
        this.sortDriverFirstStation = sortDriverFirstStation;
    }

    public DriverDistance getSortDriverSecondStation() {
        return sortDriverSecondStation;
    }

    public void setSortDriverSecondStation(DriverDistance sortDriverSecondStation) {
        this.sortDriverSecondStation = sortDriverSecondStation;
    }

    /**
     * One station entry. Despite the enclosing names, it stores no distance value, only the
     * station's sequence, name and boarding count.
     */
    public static class DriverDistance {
        private int stationSequence;//站点序号，从1开始
        private int passengerNumber;//该站上车人数
        private String stationName;//站点名称

        public int getStationSequence() {
            return stationSequence;
        }

        public void setStationSequence(int stationSequence) {
            this.stationSequence = stationSequence;
        }

        public int getPassengerNumber() {
            return passengerNumber;
        }

        public void setPassengerNumber(int passengerNumber) {
            this.passengerNumber = passengerNumber;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }
    }
}
