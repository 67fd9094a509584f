/*
 * Holds one round of a tournament draw as received: the nested DataBean carries the round number,
 * total round count, a last-round flag, a status flag, a message string and two nested lists. One
 * list holds MatchsBean pairings and the other holds AllGroupBean player rows, each of which may
 * hold a ScoreListBean list. Every class only stores values through getters and setters, and lists
 * are kept as the references handed to their setters.
 */
package com.elsanix.tennisworld.beans.game;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 赛事详情页面获取的轮的列表数据的bean
 */

public class GameTableBean extends NetBaseBean {
	public static class DataBean {
		/**
		 * Its 0 default is the show code, so an unset value reads as showing the button.
		 */
		private int status;                         //移动端是否显示开团按钮（0显示  1不显示）
		private int round;                          //轮
		/**
		 * Not derived from round and roundCount, so round 3 of roundCount 3 still reads isLast 0
		 * unless the sender set it to 1.
		 */
		private int isLast;                         //是否是最后一轮（0否  1是）
		private String errorMsg;                    //赛事状态提示
		private int roundCount;                     //总轮数

		/**
		 * Two levels of lists, so a single entry is reached as matchs.get(i).get(j); either level
		 * can be null or shorter than expected, and get throws IndexOutOfBoundsException past the
		 * end.
		 */
		private List<List<MatchsBean>> matchs;      //赛事数据
		/**
		 * Same two-level shape as matchs, holding AllGroupBean entries.
		 */
		private List<List<AllGroupBean>> allGroup;


		public int getRound() {
			return round;
		}

		public void setRound(int round) {
			this.round = round;
		}

		public List<List<MatchsBean>> getMatchs() {
			return matchs;
		}

		public void setMatchs(List<List<MatchsBean>> matchs) {
			this.matchs = matchs;
		}

		public int getRoundCount() {
			return roundCount;
		}

		public void setRoundCount(int roundCount) {
			this.roundCount = roundCount;
		}

		public int getIsLast() {
			return isLast;
		}

		public void setIsLast(int isLast) {
			this.isLast = isLast;
		}

		public String getErrorMsg() {
			return errorMsg;
		}

		public void setErrorMsg(String errorMsg) {
			this.errorMsg = errorMsg;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public List<List<AllGroupBean>> getAllGroup() {
			return allGroup;
		}

		public void setAllGroup(List<List<AllGroupBean>> allGroup) {
			this.allGroup = allGroup;
		}

		public static class MatchsBean {
			/**
			 * Only 1 is described as showing the seed mark, so the 0 default means no mark.
			 */
			private int isSeed;                    //是否显示种子A 1显示
			/**
			 * playerA and playerB hold avatar strings while playerAName and playerBName hold
			 * names; the four are set independently.
			 */
			private String playerA;               //A选手头像
			private String playerB;               //B选手头像
			/**
			 * Scores are Strings, so comparing them as text puts "10" before "9"; a numeric
			 * comparison needs parsing first.
			 */
			private String scoreA;                //A分数
			private String scoreB;                //B分数

			private int round;                    //轮
			/**
			 * An unset 0 is neither listed code 1 nor 2.
			 */
			private int pencil;                   //铅笔 1：小铅笔 2：大铅笔，绿色
			private int matchId;                  //赛制id
			private int teamNum;                  //队伍数量
			private String playerAName;            //选手A名字
			private String playerBName;            //选手B名字

			public int getIsSeed() {
				return isSeed;
			}

			public void setIsSeed(int isSeed) {
				this.isSeed = isSeed;
			}

			public String getPlayerA() {
				return playerA;
			}

			public void setPlayerA(String playerA) {
				this.playerA = playerA;
			}

			public String getScoreB() {
				return scoreB;
			}

			public void setScoreB(String scoreB) {
				this.scoreB = scoreB;
			}

			public int getRound() {
				return round;
			}

			public void setRound(int round) {
				this.round = round;
			}

			public String getPlayerB() {
				return playerB;
			}

			public void setPlayerB(String playerB) {
				this.playerB = playerB;
			}

			public String getPlayerAName() {
				return playerAName;
			}

			public void setPlayerAName(String playerAName) {
				this.playerAName = playerAName;
			}

			public String getPlayerBName() {
				return playerBName;
			}

			public void setPlayerBName(String playerBName) {
				this.playerBName = playerBName;
			}

			public String getScoreA() {
				return scoreA;
			}

			public void setScoreA(String scoreA) {
				this.scoreA = scoreA;
			}

			public int getTeamNum() {
				return teamNum;
			}

			public void setTeamNum(int teamNum) {
				this.teamNum = teamNum;
			}

			public int getPencil() {
				return pencil;
			}

			public void setPencil(int pencil) {
				this.pencil = pencil;
			}

			public int getMatchId() {
				return matchId;
			}

			public void setMatchId(int matchId) {
				this.matchId = matchId;
			}
		}

		public static class AllGroupBean {
			private int isNext;
			/**
			 * Held as a String, while GradeListBean.winRate is a double, so the two are not
			 * directly comparable.
			 */
			private String rate;   //胜率
			private int win;
			private String palyer;//球员头像
			private String playerName; //选手名字
			/**
			 * A plain int with a 0 default; nothing here checks it against the entry's position in
			 * its list.
			 */
			private int ranking;
			/**
			 * The boolean accessors are isOneLine/setOneLine and isDouble/setDouble, so under
			 * JavaBeans naming the properties are oneLine and double even though the fields keep
			 * the is prefix.
			 */
			private boolean isOneLine;
			private boolean isDouble;
			/**
			 * Null when unset; the setter stores the given list reference, so later changes to
			 * that list show through this bean.
			 */
			private List<ScoreListBean> scoreList;
			public int getRanking() {
				return ranking;
			}
			public void setRanking(int ranking) {
				this.ranking = ranking;
			}
			public String getPalyer() {
				return palyer;
			}
			public void setPalyer(String palyer) {
				this.palyer = palyer;
			}
			public String getPlayerName() {
				return playerName;
			}
			public void setPlayerName(String playerName) {
				this.playerName = playerName;
			}
			public String getRate() {
				return rate;
			}
			public void setRate(String rate) {
				this.rate = rate;
			}
			public int getIsNext() {
				return isNext;
			}
			public void setIsNext(int isNext) {
				this.isNext = isNext;
			}
			public int getWin() {
				return win;
			}
			public void setWin(int win) {
				this.win = win;
			}
			public boolean isOneLine() {
				return isOneLine;
			}
			public void setOneLine(boolean oneLine) {
				isOneLine = oneLine;
			}
			public List<ScoreListBean> getScoreList() {
				return scoreList;
			}
			public void setScoreList(List<ScoreListBean> scoreList) {
				this.scoreList = scoreList;
			}
			public boolean isDouble() {
				return isDouble;
			}
			public void setDouble(boolean aDouble) {
				isDouble = aDouble;
			}
			/**
			 * Mirrors MatchsBean's player, name, matchId and pencil fields but holds a single
			 * score String instead of scoreA and scoreB, plus an isNull int.
			 */
			public static class ScoreListBean {
				private String score;
				private String playerA;
				private String playerB;
				private int matchId;
				private String playerAName;
				private String playerBName;
				private int pencil;
				private int isNull;
				public int getIsNull() {
					return isNull;
				}
				public void setIsNull(int isNull) {
					this.isNull = isNull;
				}
				public String getScore() {
					return score;
				}
				public void setScore(String score) {
					this.score = score;
				}
				public String getPlayerA() {
					return playerA;
				}
				public void setPlayerA(String playerA) {
					this.playerA = playerA;
				}
				public String getPlayerB() {
					return playerB;
				}
				public void setPlayerB(String playerB) {
					this.playerB = playerB;
				}
				public int getPencil() {
					return pencil;
				}
				public void setPencil(int pencil) {
					this.pencil = pencil;
				}
				public int getMatchId() {
					return matchId;
				}
				public void setMatchId(int matchId) {
					this.matchId = matchId;
				}
				public String getPlayerAName() {
					return playerAName;
				}
				public void setPlayerAName(String playerAName) {
					this.playerAName = playerAName;
				}
				public String getPlayerBName() {
					return playerBName;
				}
				public void setPlayerBName(String playerBName) {
					this.playerBName = playerBName;
				}
			}

		}
	}
}
